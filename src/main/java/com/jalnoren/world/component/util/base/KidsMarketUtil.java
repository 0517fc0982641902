package com.jalnoren.world.component.util.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.ShellCmdBuilder;

import unnamed.BannerTaskRunnable;
import unnamed.HostLambda;

/**
 * 跳转应用市场
 */
public class KidsMarketUtil {

    static {
        // The default channel's task (BannerTaskRunnable 2, the package id) opens the details page in whatever
        // market takes market:// links (no market package), as colour MarketUtil's task does.
        HostLambda.register(BannerTaskRunnable.class, 2, (from, which, args) -> {
            openMarketDetail((String) HostLambda.current().arg(0), null);
            return null;
        });
    }

    /**
     * 按渠道打开对应应用市场的详情页
     *
     * @param packageId 包名或appid
     * @param channel   渠道
     */
    public static void openMarketByChannel(String packageId, String channel) {
        // A null or empty id returns before trim, so no intent is built.
        if (TextUtils.isEmpty(packageId)) {
            return;
        }

        packageId = packageId.trim();
        // channel must not be null: a switch on a null String throws NullPointerException, and
        // nothing here catches it.
        switch (channel) {
            case "A023":
            case "A023_1":
            case "A023_SDK":
                openMarketDetail(packageId, "com.huawei.appmarket");
                break;
            case "A028_1":
                openMarketDetail(packageId, "com.hihonor.appmarket");
                break;
            case "A016":
            case "A016_1":
                openMarketDetail(packageId, "com.oppo.market");
                break;
            case "A017":
            case "A017_1":
                openMarketDetail(packageId, "com.bbk.appstore");
                break;
            case "A030":
            case "A005":
            case "C037":
                openMarketDetail(packageId, "com.android.vending");
                break;
            case "A022":
                try {
                    Uri uri = Uri.parse("samsungapps://ProductDetail/" + packageId.trim());
                    if (ShellCmdBuilder.isCmdStartActivity()) {
                        ShellCmdBuilder.get()
                                .setAction(Intent.ACTION_VIEW)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .setDataUri(uri.toString())
                                .setPackage("com.sec.android.app.samsungapps")
                                .execShellCmd();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        intent.setPackage("com.sec.android.app.samsungapps");
                        BBHelper.getAppContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    KidsLog.reportThrowable(e, false);
                }
                break;
            case "A029":
                // The QA build of the store is used whenever it is installed.
                if (ApkUtil.isPackageInstalled("ru.vk.store.qa")) {
                    openMarketDetail(packageId, "ru.vk.store.qa");
                } else {
                    openMarketDetail(packageId, "ru.vk.store");
                }
                break;
            case "A004_1":
            case "A004":
                // Two store packages are tried in order; if neither is installed the method does
                // nothing.
                if (ApkUtil.isPackageInstalled("com.xiaomi.market")) {
                    openMarketDetail(packageId, "com.xiaomi.market");
                } else if (ApkUtil.isPackageInstalled("com.xiaomi.mipicks")) {
                    openMarketDetail(packageId, "com.xiaomi.mipicks");
                }
                break;
            default:
                if (!TextUtils.isEmpty(packageId)) {
                    try {
                        // Defers to the handler registered in the static block, on the main
                        // thread.
                        KidsThreadUtil.runOnMainThread(new BannerTaskRunnable(
                                        packageId,
                                        2
                                )
                        );
                    } catch (Exception e) {
                        KidsLog.reportThrowable(e, false);
                    }
                }
                break;
        }
    }

    /**
     * 通过 market:// 协议打开指定市场的详情页
     *
     * @param packageId         包名或appid
     * @param marketPackageName 市场包名
     */
    public static void openMarketDetail(String packageId, String marketPackageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageId.trim() + "&caller=" + BBHelper.getPackageName());
            if (ShellCmdBuilder.isCmdStartActivity()) {
                ShellCmdBuilder.get()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setDataUri(uri.toString())
                        .setPackage(marketPackageName)
                        .execShellCmd();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the app context, not an activity, starts the intent;
                // a missing handler throws and is reported below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                intent.setPackage(marketPackageName);
                BBHelper.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
    }
}
