/*
 * Ad plugin entry point registered with ARouter under /Plugin_Ad_Base/AdBaseManager; it implements
 * both the plugin IAdBase and the coloring service's IAdBase and holds no state of its own. Most
 * methods forward to a singleton manager: AdManager2 for config and SDK init, InterstitialManager,
 * BannerManager, RewardVideoController and FeedsManager. Activity lifecycle callbacks keep banners
 * in step with each screen, keyed by the activity's toString value, and the banner and reward
 * show, hide and remove calls are posted to the UI thread through UIUtil.postTaskSafely.
 */
package com.jalnoren.plugin.adbase;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.plugin.adbase.banner.BannerAdController;
import com.jalnoren.plugin.adbase.banner.BannerManager;
import com.jalnoren.plugin.adbase.core.AppActiveTimeManager;
import com.jalnoren.plugin.adbase.interstitial.InterstitialManager;
import com.jalnoren.plugin.adbase.rewardvideo.RewardSoundPlayer;
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController;
import com.jalnoren.plugin.adbase.utils.AdShowReporter;
import com.jalnoren.plugins.interfaces.IADSendDataCallback;
import com.jalnoren.plugins.interfaces.IAdBase;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;

import kotlin.jvm.functions.Function1;

/**
 * 广告插件入口类. The colour part asks it as /Color_Ad_Base/AdBaseManager (its IAdBase, with feed ads).
 */
@Route(path = "/Plugin_Ad_Base/AdBaseManager")
public class PluginAdBase implements IAdBase, IARouteBaseProvider, com.jalnoren.service.coloring.api.ad.interfaces.IAdBase {

    /**
     * Route-provider init hook; nothing is set up here, the SDK is started through initAdSdk and
     * permissionAgreeInit.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void appStatEntryAdInterstitialLimit() {
        // Both stat methods report a show failure with the same arguments except the reason: a
        // frequency limit here, a VIP user below.
        AdShowReporter.reportShowFailure(21, false, StatConst.ShowFailReason.LIMITED);
    }

    @Override
    public void appStatEntryAdInterstitialVip() {
        AdShowReporter.reportShowFailure(21, false, StatConst.ShowFailReason.IS_VIP);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            // Banners are stored per activity string; resuming destroys this activity's banner,
            // pausing only dismisses it and a finishing stop removes it.
            BannerManager.INSTANCE.destroyBanner(activity.toString());
        }
        if (ActivityManager.getDefault().isMainActivity(activity)) {
            // The stored reward load time defaults to now, so with nothing stored the difference
            // is about 0 and nothing runs; after more than 900000 ms (15 minutes) the main screen
            // runs AdBasePao's isRewordVideoLoaded on a background thread.
            long time = System.currentTimeMillis() - AppGlobal.getLong("GLOBAL_AD_REWARD_LOADED_TIME", System.currentTimeMillis());
            if (time > 900000L) {
                KidsThreadUtil.executeMore(AdBasePao.Companion::isRewordVideoLoaded, "PluginAdBase#onActivityResumed");
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null) {
            BannerManager.INSTANCE.dismissBanner(activity.toString());
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The coloring interface's default handling runs first, before the banner cleanup.
        com.jalnoren.service.coloring.api.ad.interfaces.IAdBase.super.onActivityStopped(activity);
        if (activity.isFinishing()) {
            boolean result = BannerManager.INSTANCE.removeBanner(activity.toString());
            // BannerAdController's last load time is reset to 0 only when a banner was actually
            // removed for this activity.
            if (result) {
                BannerAdController.Companion.setLastLoadTime(0L);
            }
        }
    }

    @Override
    public void rewardOnResume(@Nullable Activity contextTrans) {
        RewardVideoController.INSTANCE.resumeAd(contextTrans);
    }

    @Override
    public void rewardOnPause(@Nullable Activity contextTrans) {
        RewardVideoController.INSTANCE.pauseAd(contextTrans);
    }

    @Override
    public void permissionAgreeInit() {
        //国内包，国际化环境下，不初始化广告
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "国内包，国际化环境下，不初始化广告");
            return;
        }
        AppActiveTimeManager.INSTANCE.start();
    }

    @Override
    public void sendOnBackground() {
        // When the low-memory hide-ad setting is on, neither the platform strategy nor
        // AppActiveTimeManager hears about background or foreground changes.
        if (!ConfigInitHelper.getInstance().isLowMemHideAd()) {
            //发送app广告事件
            BBAdPlatformStrategy.onBackground();
            AppActiveTimeManager.onAppBackground();
        }
    }

    @Override
    public void sendOnForeground() {
        if (!ConfigInitHelper.getInstance().isLowMemHideAd()) {
            //发送app广告事件
            BBAdPlatformStrategy.onForeground();
            AppActiveTimeManager.onAppForeground();
        }
    }

    /**
     * These two hooks do nothing; app state reaches the ad code through sendOnBackground and
     * sendOnForeground.
     */
    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void requestAdConfig() {
        AdManager2.INSTANCE.loadAdConfig();
    }

    @Override
    public void initAdSdk(String uuid) {
        AdManager2.INSTANCE.initAd(uuid);
    }

    @Override
    public boolean isAdCanLoad(int placement) {
        return AdManager2.INSTANCE.canShowAd(placement);
    }

    @Override
    public void loadInterstitial() {
        InterstitialManager.INSTANCE.loadAd();
    }

    @Override
    public boolean isInterstitialCanShow() {
        return InterstitialManager.INSTANCE.canShow();
    }

    @Override
    public boolean isInterstitialLoaded() {
        return InterstitialManager.INSTANCE.isAdLoaded();
    }

    @Override
    public void showInterstitial() {
        InterstitialManager.INSTANCE.showInterstitial();
    }

    @Override
    public boolean isCanLoadBanner(int placement) {
        return BannerManager.INSTANCE.isPlacementAvailable(placement);
    }

    @Override
    public boolean hasBanner(String activityToString) {
        return BannerManager.INSTANCE.hasBanner(activityToString);
    }

    @Override
    public void showBanner(String activityToString) {
        // canShowBanner is checked on the calling thread when the call is made; the posted task
        // shows the banner later without checking again.
        if (checkBanner()) {
            UIUtil.postTaskSafely(() -> showBannerNow(activityToString));
        }
    }

    private static void showBannerNow(String activityToString) {
        BannerManager.INSTANCE.showBanner(activityToString);
    }

    @Override
    public boolean checkBanner() {
        return BannerManager.INSTANCE.canShowBanner();
    }

    @Override
    public void hideBanner(String activityToString) {
        // Hide and remove are posted to the UI thread without any check, unlike showBanner.
        UIUtil.postTaskSafely(() -> hideBannerNow(activityToString));
    }

    @Override
    public void removeBanner(String activityToString) {
        UIUtil.postTaskSafely(() -> removeBannerNow(activityToString));
    }

    @Override
    public void removeAllBanner() {
        UIUtil.postTaskSafely(BannerManager.INSTANCE::removeAllBanners);
    }

    @Override
    public boolean isRewordVideoLoaded() {
        return RewardVideoController.INSTANCE.isAdLoaded();
    }

    @Override
    public boolean isRewordVideoLoadedCache() {
        return RewardVideoController.INSTANCE.isReady2();
    }

    @Override
    public boolean isRewordVideoStateOpen() {
        // Reward video counts as open when AdManager2 returns a config for 23; a null config means
        // closed.
        return AdManager2.INSTANCE.getPlacementConfig(23) != null;
    }

    @Override
    public void loadRewordVideo() {
        RewardVideoController.INSTANCE.loadAd();
    }

    @Override
    public boolean isCanLoadReward() {
        return RewardVideoController.INSTANCE.canLoad();
    }

    @Override
    public void showRewordVideo(final boolean isSubscription, final boolean confirm) {
        // Showing the reward video is posted to the UI thread; isSubscription and confirm are
        // passed unchanged to RewardVideoController.
        UIUtil.postTaskSafely(() -> showRewardVideoNow(isSubscription, confirm));
    }

    @Override
    public void stopRewardVideoSound() {
        RewardSoundPlayer.INSTANCE.pause();
    }

    @Keep
    public void setUseDemoId(boolean value) {
        BBAdPlatform.getInstance().getAdConfig().setUseDemoIdForApp(value);
    }

    private static void showRewardVideoNow(boolean isSubscription, boolean confirm) {
        RewardVideoController.INSTANCE.showRewardVideo(isSubscription, confirm);
    }

    private static void hideBannerNow(String activityToString) {
        BannerManager.INSTANCE.hideBanner(activityToString);
    }

    private static void removeBannerNow(String activityToString) {
        BannerManager.INSTANCE.removeBanner(activityToString);
    }

    @Override
    public void sendDataWhenExit(IADSendDataCallback callback) {
        try {
            // sendDataWhenExit gets the module context and calls back through notifySendFinish; if
            // it throws, the exception is only printed and this method does not call the callback.
            BBAdPlatformStrategy.sendDataWhenExit(BBModuleManager.getContext(), () -> {

                notifySendFinish(callback);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifySendFinish(IADSendDataCallback callback) {
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public boolean hasInit() {
        return AdManager2.INSTANCE.getInitialized();
    }

    @Override
    public boolean isEnableFeedsAd() {
        // Feed ad calls go straight to FeedsManager's static methods.
        return FeedsManager.isEnabled();
    }

    @Override
    public void loadFeedsAds() {
        FeedsManager.load();
    }

    @Override
    public boolean hasFeedAdsAvailable() {
        return FeedsManager.hasAvailable();
    }

    @Override
    public void showFeeds(Activity activity, ViewGroup parentView, Function1 addAction) {
        FeedsManager.show(activity, parentView, addAction);
    }

    @Override
    public void closeFeeds(String closeType, Activity activity) {
        FeedsManager.close(activity);
    }

    @Override
    public void resumeFeeds(Activity activity) {
        FeedsManager.resume(activity);
    }

    @Override
    public void pauseFeeds(Activity activity) {
        FeedsManager.pause(activity);
    }
}
