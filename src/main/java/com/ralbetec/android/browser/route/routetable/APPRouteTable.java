/*
 * Answers the "app" category with two methods: package info from the host app, and opening a deep
 * link. Both need BBRoute.browserRouteInterface and reply notImplemented (404) while it is null.
 * Any other method name sets no response here. Results go to the response of the inherited request
 * field.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;

/**
 * 描    述：交互接口表
 * <pre>
 *
 * </pre>
 */
public class APPRouteTable extends BBRouteTable {

    public APPRouteTable(String classify) {
        super(classify);
    }

    /**
     * 接口体
     */
    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "getPackageInfo":
                //获取宝宝巴士应用信息
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // A null bean is also reported as 404; otherwise its Gson JSON becomes the
                // response payload.
                RouteResultPackageInfoBean packageInfo = BBRoute.browserRouteInterface.getPackageInfo();
                if (packageInfo == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                this.request.response = new BBRouteResponse(new Gson().toJson(packageInfo));
                break;
            // Same checks and result as the openDeeplink case in APKRouteTable: both appKey and
            // deepLink must be non-empty, and success is set after the host call.
            case "openDeeplink":
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String appKey = getStringParam("appKey", "");
                String deepLink = getStringParam("deepLink", "");
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(deepLink)) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                BBRoute.browserRouteInterface.openDeepLink(appKey, deepLink);
                this.request.response = BBRouteConstant.success();
                break;

            default:
                break;
        }
    }
}
