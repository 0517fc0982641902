/*
 * Routes shop requests by method name: header info is serialized to JSON with Gson, while login
 * and VIP state come from AccountPao as boolean replies. Every known method first checks that the
 * browser route interface is registered and answers not implemented when it is null; unknown names
 * change nothing in the request.
 */
package com.ralbetec.android.browser.route.routetable;

import com.jalnoren.plugins.pao.AccountPao;
import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;

/**
 * Des：商店相关
 */
public class ShopRouteTable extends BBRouteTable {

    public ShopRouteTable(String action) {
        super(action);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "getHeadInfo":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    RouteResultHeaderInfoBean headInfo = BBRoute.browserRouteInterface.getHeadInfo();
                    // A null bean maps to the empty-data response rather than being serialized by
                    // Gson into the text null.
                    if (headInfo == null) {
                        request.response = BBRouteConstant.emptyData();
                    } else {
                        request.response = new BBRouteResponse(new Gson().toJson(headInfo));
                    }
                }
                break;
            case "isLogin":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    replyBoolean(AccountPao.isLogin());
                }
                break;
            case "isVip":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    replyBoolean(AccountPao.isVip());
                }
                break;

            default:
                break;
        }
    }
}
