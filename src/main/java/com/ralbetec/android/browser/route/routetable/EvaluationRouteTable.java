/*
 * Route table for speech evaluation calls. Each case invokes BBRoute.browserRouteInterface
 * directly on the calling thread and answers success once the call returns; a missing interface
 * answers notImplemented.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

public class EvaluationRouteTable extends BBRouteTable {

    public  EvaluationRouteTable(String classify) {
        super(classify);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {

        switch (request.methodName) {
            case "startRecord": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String callbackName = getStringParam("callbackName", "");
                String coreType = getStringParam("coreType", "");
                String refText = getStringParam("refText", "");
                // evalTime is read as a long through optLong and defaults to 0. The key literal is
                // never empty, so only a null params skips the read.
                long evalTime = !TextUtils.isEmpty("evalTime") && this.request.params != null ? this.request.params.optLong("evalTime", 0) : 0;
                String warrantId = getStringParam("warrantId", "");
                int feedback = getIntParam(0, "feedback");
                int typeThres = getIntParam(0, "typeThres");
                int attachAudioUrl = getIntParam(0, "attachAudioUrl");

                // The first argument is always an empty string. The others follow the order read
                // above, with missing ints defaulting to 0 and missing strings to empty.
                routeInterface.startRecord(
                        "",
                        callbackName,
                        coreType,
                        refText,
                        evalTime,
                        warrantId,
                        feedback,
                        typeThres,
                        attachAudioUrl
                );

                this.request.response = BBRouteConstant.success();
                return;
            }
            case "stopRecord": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // Called directly here, whereas the blessing table's stopRecord posts a task to
                // the UI thread.
                routeInterface.stopRecord();
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "openMicrophonePermission": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // Uses the same empty first argument as startRecord; callbackName defaults to
                // empty.
                routeInterface.openMicrophonePermission(
                        "",
                        getStringParam("callbackName", "")
                );
                this.request.response = BBRouteConstant.success();
                return;
            }
            default:
                break;
        }
    }
}
