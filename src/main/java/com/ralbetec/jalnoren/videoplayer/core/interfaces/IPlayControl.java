/*
 * Contract for a video player controller bound to an ExoPlayer PlayerView. Its methods fall into
 * four groups: page lifecycle hooks, player setup and release, preparing a source plus start, stop
 * and pause controls, and state queries such as position, duration, volume and playback state.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * 播放事件的生命周期
 */
public interface IPlayControl {

    /**
     * Lifecycle hooks mirror the hosting page; of these, only onStop also receives whether the
     * page is finishing.
     */
    void onStart();

    void onResume();

    void onPause();

    /**
     * 页面停止时调用
     *
     * @param isFinishing 是否彻底离开当前播放页面
     */
    void onStop(boolean isFinishing);

    /**
     * 初始化播放器
     */
    void initPlayer(PlayerView playerView);


    /**
     * 释放播放器
     */
    void releasePlayer();


    /**
     * 设置resize模式
     */
    void setResizeModeZoom(boolean resizeModeZoom);


    /**
     * 设置播放地址
     */
    void playPrepare(Uri uri);

    /**
     * Overload of playPrepare that takes the address as text instead of a Uri.
     */
    void playPrepare(String uri);


    /**
     * 播放开始
     */
    void playStart();


    /**
     * 播放停止
     */
    void playStop();


    /**
     * 播放暂停\播放继续
     */
    void playPause();

    /**
     * 是否正在播放
     */
    boolean isPlaying();


    /**
     * 是否空闲
     */
    boolean isIdle();

    /**
     * 是否暂停
     */
    boolean isPause();

    /**
     * 是否处于加载中
     */
    boolean isBuffer();


    ////////////////////////////
    ////////   获取状态信息    ////////
    //////////////////////////

    /**
     * 是否已经初始化
     */
    boolean isInitialized();


    /**
     * 设置音量大小
     */
    void setVolume(float volume);

    /**
     * 获取音量大小
     */
    float getVolume();

    /**
     * 获取当前播放的状态
     */
    int getPlaybackState();

    /**
     * 获取当前播放的位置
     */
    long getCurrentPosition();


    /**
     * 跳转到指定位置
     */
    void seekTo(long position);

    /**
     * 获取总时长
     */
    long getDuration();

}
