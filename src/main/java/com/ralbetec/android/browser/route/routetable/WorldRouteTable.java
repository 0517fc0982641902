/*
 * Routes two page calls. subsClick forwards four payment-plan strings to the shared route
 * interface and reports success. ActivityInsertPictureConfig answers notImplemented whatever the
 * state of the interface.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

/**
 * <p>Title: WorldRouteTable</p>
 *
 */
public class WorldRouteTable extends BBRouteTable {

    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "subsClick":
                IBrowserRouteInterface aVBrowserRouteInterface = BBRoute.browserRouteInterface;
                if (aVBrowserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // None of the four values is validated; a missing key arrives as an empty string.
                String payPlansId = getStringParam("payPlansId", "");
                String payPlansName = getStringParam("payPlansName", "");
                String payPlansPrice = getStringParam("payPlansPrice", "");
                String paySuccessTip = getStringParam("paySuccessTip", "");
                aVBrowserRouteInterface.subsClick(payPlansId, payPlansName, payPlansPrice, paySuccessTip);
                request.response = BBRouteConstant.success();
                break;
            case "ActivityInsertPictureConfig":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // Gives the same answer as the null case above, so this method name never
                // succeeds.
                request.response = BBRouteConstant.notImplemented();
                break;
            default:
                break;
        }
    }

    /**
     * Protected, and passes null as the name to BBRouteTable.
     */
    protected WorldRouteTable() {
        super(null);
    }

}
