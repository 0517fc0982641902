/*
 * Handles two page calls, exposureApp and clickApp, under one shared rule. The route interface
 * must be set and the raw parameter string must be non-empty, and then success is returned without
 * reading any field from that string.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

/**
 * <p>Title: WeMediaRouteTable</p>
 * <p>Description: 自媒体路由表</p>
 *
 */
public class WeMediaRouteTable extends BBRouteTable {

    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "exposureApp":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // The whole rawParams string is tested rather than any named key, so any non-empty
                // text passes.
                if (TextUtils.isEmpty(request.rawParams)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }

                request.response = BBRouteConstant.success();
                break;
            case "clickApp":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                if (TextUtils.isEmpty(request.rawParams)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }

                request.response = BBRouteConstant.success();
                break;
            default:
                break;
        }
    }

    public WeMediaRouteTable(String s) {
        super(s);
    }

}
