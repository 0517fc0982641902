package com.jalnoren.plugin.base.utils.route.handler;

import com.jalnoren.world.business.base.module.webview.WebViewPao;

import org.json.JSONObject;

public class JalnoRenRouteHandler implements IKidsRouteHandler {
    @Override
    public final boolean canHandle(String route) {
        return route.startsWith("jalnoren://");
    }

    @Override
    public final boolean handle(String route) {
        try {
            // The route counts as handled only when the protocol result parses as JSON with status
            // 1. A missing status reads as 0, and a parse failure returns false.
            String parsedRoute = WebViewPao.Companion.handleProtocol(route);
            JSONObject jsonObject = new JSONObject(parsedRoute);
            int status = jsonObject.optInt("status");
            return status == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
