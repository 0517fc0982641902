/*
 * Handles UI route requests for showing the parent center, verification and rest screens, opening
 * web pages, reading config values, and the reward video and Google Play purchase entry points.
 * The reward video and purchase paths check VIP state through AccountPao or the international
 * build flag through ProjectUtil before acting. The purchase path continues in onGooglePayResult
 * once verification reports back. Most show and open handlers reply success as soon as the request
 * is passed on.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.CharsetCodeUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

/**
 * 描述：系统相关路由
 */
public class UiRouteHandler extends BaseRouteHandler {

    public UiRouteHandler(String packageName) {
        super(packageName);
    }

    @Override
    public void setRequest(RouteUrl message) {
        super.setRequest(message);
        // Route names are matched exactly, and an unknown name sets no response.
        switch (message.api) {
            case "showParentCenter":
                this.showParentCenter();
                break;
            case "showVerify":
                this.showVerify();
                break;
            case "showRest":
                this.showRest();
                break;
            case "openWebNavigator":
                this.openWebNavigator();
                break;
            case "goBack":
                this.goBack();
                break;
            case "getConfig":
                this.getConfig();
                break;
            case "getConfigList":
                this.getConfigList();
                break;
            case "getSoundPath":
                this.getSoundPath();
                break;
            case "getAge4Umeng":
                this.getAge4Umeng();
                break;
            case "getAppAge":
                this.getAppAge();
                break;
            case "isInspireOpen":
                this.isInspireOpen();
                break;
            case "showInspireVideo":
                this.showInspireVideo();
                break;
            case "isPlayInspireVideo":
                this.isPlayInspireVideo();
                break;
            case "getLangGroup":
                this.getLangGroup();
                break;
            case "googlePay":
                this.googlePay();
                break;
            case "openWebView":
                this.openWebView();
                break;
            default:
                break;
        }
    }

    /**
     * 激励
     */
    private void isInspireOpen() {
        boolean playInspire = AdBasePao.Companion.isRewordVideoStateOpen();
        boolean isChannel = ApkUtil.isDomesticChannelInternationalApp();
        // The video counts as open only when the reward video state is open and the build is not a
        // domestic-channel international one. State open with the flag false gives true; a closed
        // state or a true flag gives false.
        boolean isOpen = !isChannel && playInspire;
        LogUtil.debugObject("isInspireOpen" + " isInspireOpen:" + playInspire + " isDomesticChannelInternationalApp:" + !isChannel + " isOpen:" + isOpen);
        sendBoolean(isOpen);
    }

    private void showInspireVideo() {
        //vip不能播放
        if (AccountPao.isVip()) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[激励] >> 游戏层调用 >> vip订阅去广告，不展示广告");
            return;
        }
        //目前只有海外才能播放
        if (ProjectUtil.isInternationalApp()) {
            if (AdBasePao.Companion.isRewordVideoLoaded()) {
                AdBasePao.Companion.showRewordVideo();
            }
        }
        // Success is sent whether or not a video was shown, including outside international builds
        // or when no video is loaded.
        setResponse(RouteResponses.success());
    }

    /**
     *激励2
     */
    private void isPlayInspireVideo() {
        // Outside international builds nothing is sent, so no reply is set.
        if (ProjectUtil.isInternationalApp()) {
            boolean isOpen = AdBasePao.Companion.isRewordVideoLoaded();
            sendBoolean(isOpen);
        }
    }

    private void googlePay() {
        String packageId = getStringOrEmpty("packageID");
        if (TextUtils.isEmpty(packageId)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        //不是vip会员才能弹出支付界面
        if (!AccountPao.isVip()) {
            // A non-VIP user gets the verification screen with kind 8 and request code 8501; the
            // callback passes the code back so that onGooglePayResult can check it.
            VerifyPao.showVerify(8, 8501, true,
                    (requestCode, resultCode, data) -> {
                        onGooglePayResult(packageId, requestCode, resultCode, data);
                    }, null);
        }
        // Success is set before verification finishes, and also for a VIP, for whom nothing is
        // shown.
        setResponse(RouteResponses.success());
    }


    /**
     * 获取语言组
     */
    private void getLangGroup() {
        sendString(PlatformSystem.getLangGroup());
    }

    /**
     * 显示家长中心
     */
    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        setResponse(RouteResponses.success());
    }

    /**
     * 显示定时锁
     */
    private void showRest() {
        RestPao.showRest();
        setResponse(RouteResponses.success());
    }

    /**
     * 显示验证
     */
    private void showVerify() {
        // -1 is the default for a missing kind, so it is treated as absent. A missing kind or an
        // empty place answers linkParseError rather than paramError.
        int kind = getInt("kind", -1);

        String place = getStringOrEmpty("place");

        if (kind == -1 || TextUtils.isEmpty(place)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }

        PlatformSystem.showVerify(kind, place);
        setResponse(RouteResponses.success());
    }

    /**
     * 打开网页导航
     */
    private void openWebNavigator() {
        PlatformSystem.openWebNavigator("", 0);
        setResponse(RouteResponses.success());
    }

    /**
     * 返回
     */
    public void goBack() {
        // This only posts the event on KidsRxBus; any navigation is left to its subscribers.
        KidsRxBus.post(KidsEvent.ROUTE_GO_BACK);
        setResponse(RouteResponses.success());
    }

    private void getConfig() {
        String key = getStringOrEmpty("key");
        String param = getStringOrEmpty("param");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // param may be empty, and an empty string is the default passed to getJsonConfig.
        sendString(ConfigInitHelper.getInstance().getJsonConfig(key, param, ""));
    }

    private void getConfigList() {
        String key = getStringOrEmpty("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        sendCollection(ConfigInitHelper.getInstance().getAllJsonConfig(key));
    }

    /**
     * 获取声音文件
     */
    private void getSoundPath() {
        // Always answers an empty string; no parameter is read.
        sendString("");
    }

    /**
     * 获取年龄
     */
    private void getAge4Umeng() {
        String ageStr = PlatformSystem.getAge4Umeng();
        sendString(ageStr);
    }

    /**
     * 获取年龄
     */
    private void getAppAge() {
        sendString(PlatformSystem.getAppAge());
    }

    private static void onGooglePayResult(String packageId, int requestCode, int resultCode, Intent data) {
        // The purchase starts only for request code 8501 with result code 1; any other pair does
        // nothing.
        if (8501 == requestCode && 1 == resultCode) {
            GooglePayPao.startPayAuto(packageId, null, null);
        }
    }

    /**
     * H5打开链接
     */
    private void openWebView() {
        // The url is decoded before use, whichever way it is then opened.
        String url = CharsetCodeUtil.urlDecodeSafety(getString("url", ""));
        String title = getString("title", "");
        int external = getInt("external", 0);
        String type = getString("type", "2");
        String hasTitle = getString("hasTitle", "1");
        // type "1" means landscape and hasTitle "1" shows the title, so with the defaults "2" and
        // "1" the page opens in portrait with a title.
        boolean isLandscape = "1".equals(type);
        boolean showTitle = "1".equals(hasTitle);
        // external 0, the default, opens the in-app browser; any other value hands the URL to the
        // system through an ACTION_VIEW intent.
        if (external == 0) {
            WebViewManager.get().openPbcBrowser(url, title, showTitle, isLandscape);
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that may not be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BBModuleManager.getContext().startActivity(intent);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        setResponse(RouteResponses.success());
    }
}
