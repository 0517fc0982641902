/*
 * Gathers one ad contract by extending the banner, interstitial, rewarded video, feeds and route
 * activity lifecycle interfaces, and adds SDK setup, ad config requests, exit-time data sending
 * and per-position load checks. Every method is abstract, so all behaviour, threading and call
 * order come from the implementing class.
 */
package com.jalnoren.service.coloring.api.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.plugins.interfaces.IADSendDataCallback;
import com.jalnoren.plugins.interfaces.IAdSDKBanner;
import com.jalnoren.plugins.interfaces.IAdSDKInterstitial;

import kotlin.jvm.functions.Function1;

public interface IAdBase extends IAdSDKBanner, IAdSDKInterstitial, IAdSDKRewordVideo, IAdSDKFeeds, IARouteActivityLifecycle {

    void initAdSdk(String key);

    void requestAdConfig();

    void sendDataWhenExit(IADSendDataCallback iadSendDataCallback);

    boolean isCanLoadBanner(int adPositionType);


    boolean isAdCanLoad(int adPositionType);

    /**
     * Banner calls are keyed by a scene string, so each scene can be hidden, removed, shown or
     * queried on its own; removeAllBanner takes no scene.
     */
    void hideBanner(String scene);

    void removeBanner(String scene);

    /**
     * 展示banner广告
     */
    void showBanner(String scene);

    boolean hasBanner(String scene);

    void removeAllBanner();

    boolean hasInit();

    boolean checkBanner();

    void loadInterstitial();

    boolean isInterstitialLoaded();

    boolean isInterstitialCanShow();

    void showInterstitial();

    void rewardOnPause(Activity activity);

    void rewardOnResume(Activity activity);

    boolean isEnableFeedsAd();

    void loadFeedsAds();

    boolean hasFeedAdsAvailable();

    void showFeeds(Activity activity, ViewGroup parentView, Function1 addAction);

    void closeFeeds(String closeType, Activity activity);

    void resumeFeeds(Activity activity);

    void pauseFeeds(Activity activity);

    void stopRewardVideoSound();

    void loadRewordVideo();

    boolean isRewordVideoLoaded();

    boolean isRewordVideoLoadedCache();

    boolean isCanLoadReward();

    void showRewordVideo(boolean closeSafeAd, boolean isNewUI);

    boolean isRewordVideoStateOpen();
}
