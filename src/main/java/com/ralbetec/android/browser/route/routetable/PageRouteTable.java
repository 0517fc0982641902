/*
 * Route table whose only call, onPageReady, passes a required page url to
 * BBRoute.browserRouteInterface and answers success.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

public class PageRouteTable extends BBRouteTable {

    public  PageRouteTable(String classify) {
        super(classify);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {

        switch (request.methodName) {
            case "onPageReady": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                // The interface check comes first, so a missing interface answers notImplemented
                // even when url is also empty.
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String url = getStringParam("url", "");
                //参数判断
                if (TextUtils.isEmpty(url)) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                routeInterface.onPageReady(url);
                this.request.response = BBRouteConstant.success();
                return;
            }
            default:
                break;
        }
    }
}
