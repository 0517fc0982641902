package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

/**
 * Describe：广告SDK激励视频接口
 */
public interface IAdSDKRewordVideo {

    /**
     * 加载激励广告
     */
    public void loadRewordVideo();

    /**
     * 展示激励视频广告
     *
     * @param checkAdCanLoad 检查激励视频广告是否可以展示
     * @param isAddMusic     是否需要静音恢复处理
     */
    public void showRewordVideo(boolean checkAdCanLoad, boolean isAddMusic);

    /**
     * 激励视频状态
     */
    public boolean isRewordVideoLoaded();

    /**
     * 激励视频加载缓存状态
     */
    public boolean isRewordVideoLoadedCache();

    /**
     * 激励视频播放状态
     */
    public boolean isRewordVideoStateOpen();

    /**
     * 静音
     */
    public void stopRewardVideoSound();

    /**
     * onPause
     */
    public void rewardOnPause(@Nullable Activity activity);

    /**
     * onResume
     */
    public void rewardOnResume(@Nullable Activity activity);

    /**
     * 判断当前是否可进行激励视频的展示
     */
    public boolean isCanLoadReward();
}
