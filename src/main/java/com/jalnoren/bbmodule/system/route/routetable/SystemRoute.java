/*
 * Handles general system route requests: setRequest calls the base class, then dispatches on the
 * api name to a private handler. Handlers draw on helpers such as PlatformSystem, WebViewManager,
 * BitmapUtil, NotchScreenProxy and the current Activity from ActivityManager. They answer with
 * success, paramError or callFailed, or by sending a computed value back. Parameters are read
 * through inherited getters with defaults, so an absent value becomes an empty string, zero or
 * false. Where the value is required, an emptiness or zero check then rejects it.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugins.pao.BuglyPao;
import com.jalnoren.plugins.pao.FirebasePao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.CharsetCodeUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.MetaDataManager;
import com.jalnoren.utils.NotchScreenProxy;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.io.IOException;

public class SystemRoute extends BaseRouteHandler {

    private void getSdAvailableSizeByte() {
        // The size query gets a different long argument depending on whether the app is the
        // international build, and the returned byte count is sent as a long.
        if (ProjectUtil.isInternationalApp()) {
            sendLong(SdUtil.getGameSDAvailableSizeByte(200000000L));
        } else {
            sendLong(SdUtil.getGameSDAvailableSizeByte(300000000L));
        }
    }

    private void isCurrentHaveSDCardPermission() {
        sendBoolean(PlatformSystem.isCurrentHaveSDCardPermission());
    }

    private void showMemberPage() {
        // Opens the subscription page from the current activity with a fixed label and an empty
        // extra argument.
        SubscribeManager.toSubscribeActivity(ActivityManager.getDefault().getCurAct(), "游戏", "");
        setResponse(RouteResponses.success());
    }

    private void showToast() {
        String toastStr = getStringOrEmpty("toastStr");
        boolean isLongToast = getBooleanOrFalse("isLongToast");
        if (TextUtils.isEmpty(toastStr)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        // isLongToast defaults to false, so a short toast is shown unless the flag is set.
        if (isLongToast) {
            PlatformSystem.showToastLong(toastStr);
        } else {
            PlatformSystem.showToast(toastStr);
        }
        setResponse(RouteResponses.success());

    }

    private void giveMePraise() {
        String appKey = getStringOrEmpty("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        PlatformSystem.giveMePraise(appKey);
        setResponse(RouteResponses.success());
    }

    private void addGameLog() {
        String msg = getStringOrEmpty("msg");
        if (TextUtils.isEmpty(msg)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        // The second argument is always "0", and type falls back to 0 when absent.
        PlatformSystem.addGameLog(msg, "0", getIntOrZero("type"));
        setResponse(RouteResponses.success());
    }

    private void closeWebClick() {
        // Posts WEB_CLOSE on KidsRxBus and reports success; no web view is touched here.
        KidsRxBus.post(KidsEvent.WEB_CLOSE);
        setResponse(RouteResponses.success());
    }

    private void openBrowser() {
        String url = getStringOrEmpty("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        PlatformSystem.openBrowser(url);
        setResponse(RouteResponses.success());
    }

    private void openWebView() {
        // The url goes through CharsetCodeUtil.urlDecodeSafety before use. type defaults to "2",
        // so typeFlag is false unless type is "1". hasTitle defaults to "1", so hasTitleFlag is
        // true unless another value is given.
        String url = CharsetCodeUtil.urlDecodeSafety(getString("url", ""));
        String title = getString("title", "");
        int external = getInt("external", 0);
        boolean typeFlag = "1".equals(getString("type", "2"));
        boolean hasTitleFlag = "1".equals(getString("hasTitle", "1"));

        // external 0, the default, opens the page in the in-app browser. Any other value hands it
        // to an external ACTION_VIEW activity, where a failure is only logged and success is still
        // reported.
        if (external == 0) {
            WebViewManager.get().openPbcBrowser(url, title, hasTitleFlag, typeFlag);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BBModuleManager.getContext().startActivity(intent);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        setResponse(RouteResponses.success());
    }

    private void imageScaleBySize() {
        String pathIn = getStringOrEmpty("pathIn");
        String pathOut = getStringOrEmpty("pathOut");
        double width = getDoubleOrZero("width");
        double height = getDoubleOrZero("height");

        // A zero width or height counts as missing, since getDoubleOrZero returns 0 when absent.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || width == 0 || height == 0) {
            setResponse(RouteResponses.paramError());
            return;
        }

        try {
            // Sizes are truncated to int, so 120.9 becomes 120. An IOException from scaling
            // becomes callFailed.
            BitmapUtil.scaleImage(ActivityManager.getDefault().getCurAct(), pathIn, pathOut, (int)width, (int)height);
            setResponse(RouteResponses.success());
        } catch (IOException e) {
            setResponse(RouteResponses.callFailed());
            e.printStackTrace();
        }
    }

    /**
     * The network type string from KidsNetUtil is sent back unchanged.
     */
    private void getNetworkType() {
        String st = KidsNetUtil.getNetworkType();
        sendString(st);
    }

    private void isCompletePng() {
        String filePath = getStringOrEmpty("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        // Answers with the boolean from isCompletePng after rejecting an empty path.
        boolean res = PlatformSystem.isCompletePng(filePath);
        sendBoolean(res);
    }

    private void getNotchSize(){
        // Both notch queries pass BBModuleManager's context and send the result back: an int size
        // here and a boolean in hasNotch.
        sendInt(NotchScreenProxy.getNotchSize(BBModuleManager.getContext()));
    }

    private void imageScaleByPercentage() {
        String pathIn = getStringOrEmpty("pathIn");
        String pathOut = getStringOrEmpty("pathOut");
        double scale = getDoubleOrZero("scale");

        // A scale of 0 counts as missing; a value such as 0.5 is narrowed to float before scaling.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || scale == 0) {
            setResponse(RouteResponses.paramError());
            return;
        }

        try {
            BitmapUtil.scaleImage(ActivityManager.getDefault().getCurAct(), pathIn, pathOut, (float)scale);
            setResponse(RouteResponses.success());
        } catch (IOException e) {
            setResponse(RouteResponses.callFailed());
            e.printStackTrace();
        }
    }


    private void supportBundle() {
        // Reads the SUPPORT_BUNDLE meta-data flag, which is false when not set.
        sendBoolean(MetaDataManager.getDefault().getBoolean("SUPPORT_BUNDLE", false));
    }

    private void openWirelessSettings() {
        try {
            // The settings screen opens only when a current activity exists. Any exception is
            // swallowed and success is reported either way.
            Activity context = ActivityManager.getDefault().getCurAct();
            if (context != null) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
        setResponse(RouteResponses.success());
    }

    private void setCrashTag(){
        String key = getString("key", "");
        String value = getString("value", "");
        // Only key is required; value may be empty, so a key can be set to an empty string.
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.paramError());
            return;
        }

        // 添加自定义key
        FirebasePao.setCustomKey(key, value);
        // 日志打印
        BuglyPao.logI("setCrashTag", "key=" + key + ", value=" + value);

        setResponse(RouteResponses.success());
    }

    private void hasNotch(){
        sendBoolean(NotchScreenProxy.hasNotch(BBModuleManager.getContext()));
    }

    @Override
    public void setRequest(RouteUrl request) {
        // The request goes to the base class before dispatch. The api name getSDAvailableSizeByte
        // maps to getSdAvailableSizeByte, and unknown names set no response.
        super.setRequest(request);
        switch (request.api){
            case "getSDAvailableSizeByte":
                getSdAvailableSizeByte();
                break;
            case "isCurrentHaveSDCardPermission":
                isCurrentHaveSDCardPermission();
                break;
            case "showMemberPage":
                showMemberPage();
                break;
            case "showToast":
                showToast();
                break;
            case "giveMePraise":
                giveMePraise();
                break;
            case "addGameLog":
                addGameLog();
                break;
            case "closeWebClick":
                closeWebClick();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "openWebView":
                openWebView();
                break;
            case "imageScaleBySize":
                imageScaleBySize();
                break;
            case "getNetworkType":
                getNetworkType();
                break;
            case "isCompletePng":
                isCompletePng();
                break;
            case "getNotchSize":
                getNotchSize();
                break;
            case "imageScaleByPercentage":
                imageScaleByPercentage();
                break;
            case "supportBundle":
                supportBundle();
                break;
            case "openWirelessSettings":
                openWirelessSettings();
                break;
            case "setCrashTag":
                setCrashTag();
                break;
            case "hasNotch":
                hasNotch();
                break;
        }
    }

    public SystemRoute(String name) {
        super(name);
    }
}
