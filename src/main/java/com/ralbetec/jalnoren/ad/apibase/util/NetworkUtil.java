/*
 * Reads the active network's type and the SIM operator for ad URL macros. A missing service, no
 * connection or any exception becomes 0 or "".
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network facts for ad URL macros: the connection type (0 none/unknown, 1 Wi-Fi, 2 mobile) and the SIM operator. */
public class NetworkUtil {
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return 0;
            // Every connected network that is not Wi-Fi, Ethernet included, reports 2.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getProvider(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator becomes "", so a macro is never filled with null.
            return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }
}
