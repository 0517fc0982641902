package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

public class BusinessMarketUtil {

    /**
     * Opens the store page of the package: the market app when one is installed, else the
     * store's web page.
     */
    public static void openDownloadMarket(String packageName) {
        Context context = BBModuleManager.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName.trim()));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (Exception ignored) {
                // no browser either
            }
        }
    }

    /** Opens the app's page on Google Play (appKey = package name). */
    public static void openGoogleMarket(String appKey) {
        openDownloadMarket(appKey);
    }
}
