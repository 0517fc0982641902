/*
 * Claims routes that begin with the http or https scheme and opens them in the web view's browser.
 */
package com.jalnoren.color.utils.scheme.handler;

import com.jalnoren.color.utils.scheme.SchemeType;
import com.jalnoren.service.coloring.api.webview.WebViewManager;

/**
 * 描述：http 相关协议处理
 */
public class HttpRouteHandler implements IKidsRouteHandler {

    @Override
    public final boolean matches(String route) {
        // A prefix match on the scheme strings; a null route throws here.
        return route.startsWith(SchemeType.Http.getScheme())
                || route.startsWith(SchemeType.Https.getScheme());
    }

    @Override
    public final boolean handle(String route) {
        WebViewManager.getWebView().openPbcBrowser(route, false);
        // Reports success without checking whether opening the page actually worked.
        return true;
    }
}
