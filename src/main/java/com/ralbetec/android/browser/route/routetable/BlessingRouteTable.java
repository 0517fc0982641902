/*
 * Route table for image picking, recording, tasks and video play. Each case needs
 * BBRoute.browserRouteInterface, reads its params with the inherited getters and posts a prepared
 * runnable to the UI thread. The response is set to success right after posting, so success only
 * means the work was queued; the runnable carries the callbackName. The static block registers
 * handlers for two of those runnables before any dispatch can create them.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.util.Utils;

import unnamed.BeginRecordRunnable;
import unnamed.BlessingTaskRunnable;
import unnamed.CenterTaskRunnable;
import unnamed.HostLambda;
import unnamed.MicrophonePermissionRunnable;
import unnamed.PlayVideoRunnable;
import unnamed.SelectImageRunnable;

public class BlessingRouteTable extends BBRouteTable {
    static {
        // stopRecord's and openMicrophonePermission's UI-thread tasks call the kept route interface as the
        // evaluation table's routes of those names do (no channel).
        HostLambda.register(CenterTaskRunnable.class, 25, (from, which, args) -> {
            ((IBrowserRouteInterface) HostLambda.current().arg(0)).stopRecord();
            return null;
        });
        HostLambda.register(MicrophonePermissionRunnable.class, 0, (from, which, args) -> {
            ((IBrowserRouteInterface) HostLambda.current().arg(0)).openMicrophonePermission("", (String) HostLambda.current().arg(1));
            return null;
        });
    }

    public  BlessingRouteTable(String classify) {
        super(classify);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {

        // Unknown method names fall to default and leave the response as it was; the same holds in
        // every table's switch.
        switch (request.methodName) {
            case "selectImg": {
                // A missing interface answers notImplemented before any param is read.
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // type and size default to 0 and aspectRatio to an empty string when absent.
                int type = getIntParam(0, "type");
                // The key literal is never empty, so this reduces to a params null check.
                // optBoolean gives false when the key is absent or cannot be read as a boolean.
                final boolean allowsEditing = !TextUtils.isEmpty("allowsEditing") && this.request.params != null ? this.request.params.optBoolean("allowsEditing", false) : false;
                String aspectRatio = getStringParam("aspectRatio", "");
                int size = getIntParam(0, "size");
                final String callbackName = getStringParam("callbackName", "");


                Utils.runOnUiThread(
                        new SelectImageRunnable(
                                routeInterface,
                                type,
                                allowsEditing,
                                aspectRatio,
                                size,
                                callbackName
                        )
                );
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "beginRecord": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                final int decibel = getIntParam(0, "decibel");
                final int timeout = getIntParam(0, "timeout");
                final String callbackName = getStringParam("callbackName", "");


                // The argument order differs from the other runnables: decibel comes before the
                // interface, and timeout comes after callbackName.
                Utils.runOnUiThread(
                        new BeginRecordRunnable(
                                decibel,
                                routeInterface,
                                callbackName,
                                timeout,
                                0
                        )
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

                // Pairs with the handler registered for CenterTaskRunnable under 25 in the static
                // block, which calls stopRecord.
                Utils.runOnUiThread(new CenterTaskRunnable(routeInterface, 25));
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "task": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // The ids, type and time default to 0 and the strings to empty, so a call without
                // params still queues a task.
                final int type = getIntParam(0, "type");
                final int time = getIntParam(0, "time");
                final int albumID = getIntParam(0, "albumID");
                final int mediaID = getIntParam(0, "mediaID");
                final int appID = getIntParam(0, "appID");
                final String img = getStringParam("img", "");
                final String dec = getStringParam("dec", "");
                final String callbackName = getStringParam("callbackName", "");


                Utils.runOnUiThread(
                        new BlessingTaskRunnable(
                                routeInterface,
                                type,
                                time,
                                albumID,
                                mediaID,
                                appID,
                                img,
                                dec,
                                callbackName
                        )
                );
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "playVideo": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                final int albumID = getIntParam(0, "albumID");
                final int mediaID = getIntParam(0, "mediaID");


                // albumID comes first and the interface second here, unlike the other runnables.
                Utils.runOnUiThread(
                        new PlayVideoRunnable(
                                albumID,
                                routeInterface,
                                mediaID,
                                1
                        )
                );
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "openMicrophonePermission": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                final String callbackName = getStringParam("callbackName", "");


                // Pairs with the handler registered under 0, which calls openMicrophonePermission
                // with an empty first argument and this callbackName.
                Utils.runOnUiThread(
                        new MicrophonePermissionRunnable(
                                routeInterface,
                                callbackName,
                                0
                        )
                );
                this.request.response = BBRouteConstant.success();
                return;
            }
            default:
                break;
        }
    }
}
