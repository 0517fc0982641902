/*
 * Turns a URL from a WebView into a JSON reply. handleUrl parses the URL into a BBRouteRequest and
 * must run before executeRoute. executeRoute hands that request to BBRouteTableManger, unless
 * parsing already produced a response, and then serializes the response with Gson. Route tables
 * read the two static interfaces to reach the host app.
 */
package com.ralbetec.android.browser.route;

import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;

import unnamed.ClickSoundPlayer;

/**
 * 描    述：交互接口
 * <pre>
 *     WebView想调app协议对象
 * </pre>
 */
public class BBRoute {

    /**
     * Set by handleUrl; if executeRoute runs while this is still null, the exception is caught and
     * the code-0 failure JSON is returned.
     */
    public BBRouteRequest request;

    public static IBrowserRouteInterface browserRouteInterface;

    public static IDeeplinkProtocolInterface deeplinkProtocol;

    public final String executeRoute() {
        String json;
        try {
            Gson gson = new Gson();
            BBRouteRequest request = this.request;
            BBRouteResponse response = request.response;
            // Non-null means the URL was already rejected during parsing, so dispatch is skipped
            // and that error is serialized; a second executeRoute call also reuses the stored
            // response.
            if (response == null) {
                try {
                    // 按大类分发
                    BBRouteTableManger.instance.dispatch(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown by a route table becomes code 0 instead of reaching the
                    // WebView.
                    request.response = new BBRouteResponse(0, "", "调用失败");
                }
                response = request.response;
            }
            json = gson.toJson(response);
        } catch (Exception e) {
            // Fallback for when Gson or the request itself fails, so the caller still gets JSON
            // text.
            json = new Gson().toJson(new BBRouteResponse(0, "", "调用失败"));
            e.printStackTrace();
        }
        L.log("===route===", ClickSoundPlayer.concat("返回结果:", json));
        return json;
    }

    public final void handleUrl(String url) {
        L.log("===route===", ClickSoundPlayer.concat("访问协议:", url));
        // Surrounding spaces are removed before parsing; a null url throws here because nothing
        // catches it.
        request = new BBRouteRequest(url.trim());        //构造请求参数
    }
}
