/*
 * Delivers one lookup outcome to every callback queued by ClientIpInfo.getIp, then empties the
 * queue so the next getIp starts a new round. It holds the list's own lock while notifying and
 * clearing, so a concurrent getIp waits and then finds the list empty, rather than adding a
 * callback that would be cleared without notice.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class ExternalListenerCallback implements ClientIpInfo.GetIpCallback {
    final ClientIpInfo clientIpInfo;

    public ExternalListenerCallback(ClientIpInfo externalIpService) {
        clientIpInfo = externalIpService;
    }

    /**
     * For example, ip X with countryCode US gives "External IP: X\tCountry :US"; a null ipGeo
     * drops the country part.
     */
    public static String formatResult(String ip, ClientIpInfo.IPGeo ipGeo) {
        String countryCode = ipGeo != null
                ? ("\tCountry :" + ipGeo.countryCode)
                : "";
        return "External IP: " + ip + countryCode;
    }

    @Override
    public void onResult(String ip, ClientIpInfo.IPGeo geo) {
        synchronized (ClientIpInfo.getExternalListeners(clientIpInfo)) {
            for (ClientIpInfo.GetIpCallback externalListener : ClientIpInfo.getExternalListeners(clientIpInfo)) {
                externalListener.onResult(ip, geo);
            }
            ClientIpInfo.getExternalListeners(clientIpInfo).clear();
            LogUtil.i("ClientIpInfo", () -> formatResult(ip, geo));
        }
    }

    @Override
    public void onFail(String message) {
        synchronized (ClientIpInfo.getExternalListeners(clientIpInfo)) {
            for (ClientIpInfo.GetIpCallback externalListener : ClientIpInfo.getExternalListeners(clientIpInfo)) {
                externalListener.onFail(message);
            }
            ClientIpInfo.getExternalListeners(clientIpInfo).clear();
        }
    }
}
