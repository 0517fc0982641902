/*
 * Opens http and https routes, since both start with "http", in the web view object held by
 * WebViewPao. handle reports true whether or not such an object is available.
 */
package com.jalnoren.plugin.base.utils.route.handler;

import com.jalnoren.world.business.base.module.webview.IWeb;
import com.jalnoren.world.business.base.module.webview.WebViewPao;

public class HttpRouteHandler implements IKidsRouteHandler {
    @Override
    public final boolean canHandle(String route) {
        return route.startsWith("http");
    }

    @Override
    public final boolean handle(String route) {
        IWeb iWeb = WebViewPao.Companion.getInstance().getT();
        if (iWeb != null) {
            iWeb.open(route, false);
            return true;
        } else {
            return true;
        }

    }
}
