/*
 * Answers the "apk" route category: opening app-market pages, launching installed apps, and
 * reporting install state and version codes for the package names in appKey or appKeys. handle
 * picks a private method by action, and each method reads its parameters through the BBRouteTable
 * helpers and writes request.response. The static block registers the main-thread task that
 * openOtherMarket posts.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.jalnoren.world.business.base.IBusiness;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.ApkUtil;
import com.jalnoren.world.component.util.base.KidsApkUtil;
import com.jalnoren.world.component.util.base.KidsMarketUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.utils.ShellCmdBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import unnamed.BannerTaskRunnable;
import unnamed.HostLambda;

/**
 * 包相关接口
 */
public class APKRouteTable extends BBRouteTable {
    static {
        // openOtherMarket's task (BannerTaskRunnable 2, the appKey) opens the app's page in any market, as
        // KidsMarketUtil's default channel does.
        HostLambda.register(BannerTaskRunnable.class, 2, (from, which, args) -> {
            // Reads the first task argument as the app key; the null second argument means no
            // particular market package is requested.
            KidsMarketUtil.openMarketDetail((String) HostLambda.current().arg(0), null);
            return null;
        });
    }

    public APKRouteTable(String name) {
        super(name);
    }

    @Override
    public final void handle(BBRouteRequest request) {

        // Stored so the private handlers and the inherited helpers work on this request. The table
        // instance is shared, so each call overwrites this field.
        this.request = request;

        // An action not listed here leaves the response null, which makes the dispatcher report
        // 404.
        switch (request.action) {
            case "openMarketOrTip":
                /**
                 * 【跳转应用市场】
                 */
                openMarketOrTip();
                break;
            case "openOtherMarket":
                /**
                 * 打开其他应用市场
                 */
                openOtherMarket();
                break;
            case "checkDownloadMarket":
                /**
                 * 判断应用市场是否已安装
                 */
                checkDownloadMarket();
                break;
            case "isAppInstalled":
                /**
                 * 是否安装应用
                 */
                isAppInstalled();
                break;
            case "getApkVersionCode":
                /**
                 * 获取包版本号
                 */
                getApkVersionCode();
                break;
            case "launchApp":
                /**
                 * 打开APP
                 */
                launchApp();
                break;
            case "openApp":
                /**
                 * 在应用市场中打开App
                 */
                openApp();
                break;
        }
    }

    private void openApp() {
        String appKey = getString("appKey", "");

        if (TextUtils.isEmpty(appKey)) {
            request.response = BBRouteConstant.paramError();
            return;
        }

        // Always targets the Play Store package, unlike openOtherMarket, which names no market.
        KidsMarketUtil.openMarketDetail(appKey, "com.android.vending");

        request.response = BBRouteConstant.success();
    }


    private void launchApp() {
        String appKey = getString("appKey", "");


        if (TextUtils.isEmpty(appKey)) {
            request.response = BBRouteConstant.paramError();
            return;
        }

        try {
            // A missing launch intent, for example when the package is not installed or has no
            // launcher activity, is reported as a parameter error.
            Intent intent = BBModuleManager.getContext().getPackageManager().getLaunchIntentForPackage(appKey);
            if (intent == null) {
                request.response = BBRouteConstant.paramError();
                return;
            }
            //需要时通过 shell cmd 启动 Activity，否则直接 startActivity
            if (ShellCmdBuilder.isCmdStartActivity() && ActivityManager.getCurrentActivity() != null) {
                ComponentName componentName = intent.getComponent();
                ShellCmdBuilder.get()
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setComponent(appKey, componentName.getClassName())
                        .execShellCmd();
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BBModuleManager.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failures while starting are only printed; the route still answers success.
        request.response = BBRouteConstant.success();
    }

    private void getApkVersionCode() {
        String appKey = getString("appKey", "");
        if (TextUtils.isEmpty(appKey)) {
            request.response = BBRouteConstant.paramError();
            return;
        }
        int versionCode = KidsApkUtil.getVersionCode(appKey);
        // The version code is sent in its JSON form; for example, 42 becomes "42".
        this.setResponse(GsonUtils.toJson(versionCode));
    }


    private void isAppInstalled() {
        LinkedList<String> appKeys = getJsonArray("appKeys");
        // At least one package name is required.
        if (appKeys.size() == 0) {
            request.response = BBRouteConstant.paramError();
            return;
        }
        Map<String, Boolean> map = new HashMap<>();
        // The result maps each name to its install state, e.g. {"a.b":true,"c.d":false}. Repeated
        // names collapse into one entry.
        for (String key : appKeys) {
            boolean result = ApkUtil.isPackageInstalled(key);
            map.put(key, result);
        }
        this.setResponse(GsonUtils.toJson(map));
    }

    private void checkDownloadMarket() {
        // Checks only the Play Store package.
        boolean result = ApkUtil.isPackageInstalled("com.android.vending");
        setBooleanResult(result);

    }

    private void openOtherMarket() {
        String appKey = getString("appKey", "");

        if (!TextUtils.isEmpty(appKey)) {
            try {
                // The market is opened on the main thread through the registered task, and a
                // failure to post is reported. An empty appKey skips the work but still answers
                // success.
                KidsThreadUtil.runOnMainThread(new BannerTaskRunnable(appKey, 2));
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
        request.response = BBRouteConstant.success();
    }


    private void openMarketOrTip() {
        String appKey = getString("appKey", "");
        String type = getString("type", "");
        String appName = getString("appName", "");
        String adType = getString("adType", "");

        // A default channel, replaced by the business module's channel when both the module and
        // its channel are non-null.
        String channel = "A005";
        IBusiness business = LiteBusiness.INSTANCE.getInstance();
        if (business != null) {
            String appChannel = business.getChannel();
            if (appChannel != null) {
                channel = appChannel;
            }
        }
        KidsMarketUtil.openMarketByChannel(appKey, channel);


        request.response = BBRouteConstant.success();
    }

}
