/*
 * Answers app-related route actions: it reports which of the given app keys are installed, and
 * asks the browser route interface to open an app or a deep link. dispatch selects the method by
 * action name, and each method sets a single response on the request stored by the base class.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import route.BrowserRouteRequest;
import route.RouteResponses;
import route.RouteUrl;

public class AppRouteHandler extends BaseRouteHandler {
    /**
     * getListParam returns an empty list rather than null when appKeys is missing or is not an
     * array, so the size check is what rejects that case. Duplicate keys collapse into one map
     * entry, and the answer is a JSON object such as {"key":true}.
     */
    private void checkAppsInstalled() {
        List<String> list = getListParam("appKeys");
        if (list == null || list.size() == 0) {
            setResponse(RouteResponses.paramError());
            return;
        }

        Map<String, Boolean> map = new HashMap<>();
        for (String appKey : list) {
            map.put(appKey, AppUtils.isAppInstalled(appKey));
        }

        respondMap(map);
    }

    public AppRouteHandler(String module) {
        super(module);
    }

    private void handleOpenApp() {
        IBrowserRouteInterface routeInterface = BrowserRouteRequest.getRouteInterface();
        if (routeInterface == null) {
            setResponse(RouteResponses.notFound());
            return;
        }
        // Only appKey is required. oppoAppKey reaches openApp as an empty string when it is
        // absent.
        String appKey = getStringParam("appKey", "");
        String oppoAppKey = getStringParam("oppoAppKey", "");

        if (TextUtils.isEmpty(appKey)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        routeInterface.openApp(appKey, oppoAppKey);
        setResponse(RouteResponses.success());
    }

    private void handleOpenDeepLink() {
        IBrowserRouteInterface routeInterface = BrowserRouteRequest.getRouteInterface();
        if (routeInterface == null) {
            setResponse(RouteResponses.notFound());
            return;
        }
        String appKey = getStringParam("appKey", "");
        String deepLink = getStringParam("deepLink", "");

        // Both values are required; if either is empty, nothing is opened.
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
        switch (routeUrl.action) {
            case "isAppInstalled":
                checkAppsInstalled();
                break;

            case "openApp":
                handleOpenApp();
                break;

            case "openDeeplink":
                handleOpenDeepLink();
                break;
        }
    }


}
