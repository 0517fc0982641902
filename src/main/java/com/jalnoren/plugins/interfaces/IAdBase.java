/*
 * Combined ad contract that merges the banner, interstitial, reward-video and activity-lifecycle
 * interfaces. It adds app foreground and background notifications with matching send calls, data
 * sending on exit through a callback, SDK setup per game key, a per-type display check and
 * requests for ad config.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;

/**
 * Describe：广告业务接口类
 */
public interface IAdBase extends IAdSDKBanner, IAdSDKInterstitial,
        IAdSDKRewordVideo, IARouteActivityLifecycle {

    /**
     * 退出时发送数据
     *
     * @param sdkCallback 回调
     */
    public void sendDataWhenExit(IADSendDataCallback sdkCallback);

    /**
     * App在前台
     */
    public void onAppForeground();

    /**
     * App在后台
     */
    public void onAppBackground();

    /**
     * 前台回传
     */
    public void sendOnForeground();

    /**
     * 后台回传
     */
    public void sendOnBackground();

    /**
     * 初始化广告SDK
     *
     * @param gameKey 游戏唯一标记
     */
    public void initAdSdk(String gameKey);

    /**
     * 判断当前广告是否可以进行展示
     *
     * @param type 广告类型
     */
    public boolean isAdCanLoad(int type);

    public void requestAdConfig();

    public void appStatEntryAdInterstitialVip();

    public void appStatEntryAdInterstitialLimit();
}
