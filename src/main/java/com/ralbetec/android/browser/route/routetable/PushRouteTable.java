/*
 * Route table for notification settings. It opens push settings and reports whether notifications
 * are enabled, both through BBRoute.browserRouteInterface; a missing interface answers
 * notImplemented.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

public class PushRouteTable extends BBRouteTable {

    public  PushRouteTable(String classify) {
        super(classify);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {

        switch (request.methodName) {
            case "openPushSetting": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                routeInterface.openPushSetting();
                // Replies with the JSON number 1 instead of the shared success response.
                replyInteger(1);
                return;
            }
            case "areNotificationsEnabled": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // The boolean is serialized as the JSON text true or false.
                replyBoolean(routeInterface.areNotificationsEnabled());

                return;
            }
            default:
                break;
        }
    }
}
