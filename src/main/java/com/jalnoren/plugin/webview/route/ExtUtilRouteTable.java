/*
 * Utility route table that handles two methods itself, closing the page loading overlay through an
 * event and opening wireless settings. It passes every other method to UtilRouteTable.dispatch.
 */
package com.jalnoren.plugin.webview.route;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.jalnoren.world.business.base.module.webview.event.WebLoadingCloseEvent;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.routetable.UtilRouteTable;

/**
 * 世界外部路由表，关键词 ext
 * 用于和内部路由表区分
 */
public class ExtUtilRouteTable extends UtilRouteTable {

    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "hidePageLoading":
                // Event bus subscribers to WebLoadingCloseEvent do the actual hiding; this case
                // only posts and replies success.
                KidsEventBus.post(new WebLoadingCloseEvent());
                request.response = BBRouteConstant.success();
                break;
            case "openWirelessSettings":
                try {
                    Activity currentActivity = ActivityManager.getTopActivity();
                    if (currentActivity != null) {
                        // A null top activity or any exception is swallowed, and success is still
                        // sent.
                        currentActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } catch (Exception ignore) {
                }
                request.response = BBRouteConstant.success();
                break;
            default:
                // Every other method, including the ones the base table knows, goes to
                // UtilRouteTable.
                super.dispatch(request);
        }
    }

    public ExtUtilRouteTable(String tableName) {
        super(tableName);
    }
}
