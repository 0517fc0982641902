/*
 * Claims any route that starts with "http", which covers http and https, opens it through
 * WebViewManager's browser, and always reports it as handled.
 */
package com.jalnoren.utils.route.handler;

import androidx.annotation.NonNull;

import com.jalnoren.managers.WebViewManager;

/**
 * 路由处理Http、Https
 * </p>
 */
public class HttpRouteHandler implements IKidsRouteHandler {

    @Override
    public boolean pattern(@NonNull String route) {
        return route.startsWith("http");
    }

    @Override
    public boolean handle(@NonNull String route) {
        WebViewManager.get().openPbcBrowser(route, false);
        return true;
    }

}
