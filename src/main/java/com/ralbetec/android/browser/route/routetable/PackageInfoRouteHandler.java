/*
 * Serves two route actions through the browser route interface: getPackageInfo returns the
 * interface's package-info bean as JSON, and openDeeplink asks the interface to open a deep link.
 * Both actions answer notFound when no route interface is registered.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;

import route.BrowserRouteRequest;
import route.RouteResponses;
import route.RouteUrl;

public class PackageInfoRouteHandler extends BaseRouteHandler {
    private void queryPackageInfo() {
        IBrowserRouteInterface routeInterface = BrowserRouteRequest.getRouteInterface();
        if (routeInterface == null) {
            setResponse(RouteResponses.notFound());
            return;
        }
        RouteResultPackageInfoBean resultPackageInfoBean = routeInterface.getPackageInfo();
        // A null bean also answers notFound. The JSON is stored directly as the response, so
        // unlike respondRaw, nothing is logged.
        if (resultPackageInfoBean == null) {
            setResponse(RouteResponses.notFound());
            return;
        }
        setResponse(new BBRouteResponse(new Gson().toJson(resultPackageInfoBean)));
    }

    public PackageInfoRouteHandler(String module) {
        super(module);
    }

    private void handleOpenDeepLink() {
        IBrowserRouteInterface routeInterface = BrowserRouteRequest.getRouteInterface();
        if (routeInterface == null) {
            setResponse(RouteResponses.notFound());
            return;
        }
        String appKey = getStringParam("appKey", "");
        String deepLink = getStringParam("deepLink", "");
        // Both appKey and deepLink must be non-empty; otherwise the answer is paramError and
        // nothing is opened.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(deepLink)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        routeInterface.openDeepLink(appKey, deepLink);
        setResponse(RouteResponses.success());
    }

    @Override
    public void dispatch(RouteUrl routeUrl) {
        super.dispatch(routeUrl);
        // An action that matches no case leaves the response unset.
        switch (routeUrl.action) {
            case "openDeeplink":
                handleOpenDeepLink();
                break;

            case "getPackageInfo":
                queryPackageInfo();
                break;
        }
    }
}
