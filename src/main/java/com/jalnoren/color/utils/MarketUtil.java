package com.jalnoren.color.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;

/**
 * 功能：应用市场跳转工具类
 */
public class MarketUtil {


    /**
     * 打开应用市场
     */
    public static void openMarket(Uri uri) {
        // On MIUI the fixed store package is set without checking whether it is installed.
        if (ShellCmdBuilder.isMiui()) {
            ShellCmdBuilder builder = ShellCmdBuilder.getInstance();
            builder.addActionView();
            builder.addNewTaskFlag();
            builder.addDataUri(uri.toString());
            builder.setPackage("com.oppo.market");
            builder.execute();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);

            PackageManager manager = BBModuleManager.getContext().getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that throw is what triggers the second lookup; an installed but disabled
                // first store leaves the intent unpinned.
                PackageInfo packageInfo = manager.getPackageInfo("com.oppo.market", 0);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    if (appInfo != null && appInfo.enabled) {
                        intent.setPackage("com.oppo.market");
                    }
                }
            } catch (Throwable t1) {
                try {
                    PackageInfo packageInfo = manager.getPackageInfo("com.heytap.market", 0);
                    if (packageInfo != null) {
                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                        if (appInfo != null && appInfo.enabled) {
                            intent.setPackage("com.heytap.market");
                        }
                    }
                } catch (Throwable t) {
                }
            }
            // The launch is outside any try, so a failure to start the activity reaches the
            // caller.
            BBModuleManager.getContext().startActivity(intent);
        }
    }

    /**
     * 打开指定包名应用市场
     */
    public static void openMarketDetails(String packageId, String packageMarket) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageId.trim() + "&caller=" + KidsAppUtil.getPackageName());
            if (ShellCmdBuilder.isMiui()) {
                ShellCmdBuilder builder = ShellCmdBuilder.getInstance();
                builder.addActionView();
                builder.addNewTaskFlag();
                builder.addDataUri(uri.toString());
                builder.setPackage(packageMarket);
                builder.execute();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                // Pinned to the given store; if that store is missing, startActivity throws
                // ActivityNotFoundException and the catch logs it.
                intent.setPackage(packageMarket);
                BBModuleManager.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
    }

}
