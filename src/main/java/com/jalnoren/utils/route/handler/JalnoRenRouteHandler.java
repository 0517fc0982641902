package com.jalnoren.utils.route.handler;

import androidx.annotation.NonNull;

import com.jalnoren.managers.WebViewManager;

import org.json.JSONObject;

/**
 * 路由处理以下格式：jalnoren://
 * </p>
 */
public class JalnoRenRouteHandler implements IKidsRouteHandler {

    @Override
    public boolean pattern(@NonNull String route) {
        return route.startsWith("jalnoren://");
    }

    @Override
    public boolean handle(@NonNull String route) {
        try {
            String result = WebViewManager.get().openWebViewProtocol(route);
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when status is missing, so a missing status counts as not handled. A
            // result that is not valid JSON throws, is caught below, and also returns false.
            if (jsonObject.optInt("status") == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
