/*
 * Claims routes that begin with the app's own scheme and passes them to the web view's protocol
 * handler. It reports whether that handler's JSON reply signals success.
 */
package com.jalnoren.color.utils.scheme.handler;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.scheme.SchemeType;
import com.jalnoren.service.coloring.api.webview.WebViewManager;

import org.json.JSONObject;

/**
 * 描述：BabyBus协议处理
 */
public class JalnoRenRouteHandler implements IKidsRouteHandler {

    @Override
    public final boolean matches(String route) {
        return route.startsWith(SchemeType.JalnoRen.getScheme());
    }

    @Override
    public final boolean handle(String route) {
        try {
            String result = WebViewManager.getWebView().openWebViewProtocol(route);
            // Success only when the reply's status is 1. optInt yields 0 when status is missing,
            // giving false. Example: {"status":1} gives true, {"status":0} gives false.
            return new JSONObject(result).optInt("status") == 1;
        } catch (Exception e) {
            // Any failure, such as a reply that is not valid JSON, is logged and treated as an
            // unhandled route.
            KidsLogUtil.printException(e);
            return false;
        }
    }
}
