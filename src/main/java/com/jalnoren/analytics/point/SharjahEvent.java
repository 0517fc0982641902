/*
 * Enumerates app launch, subpackage and video events. Unlike FirebaseEvent, each constant carries
 * a single string that serves as both its code and its readable Chinese label.
 */
package com.jalnoren.analytics.point;

/**
 * Sharjah 相关的埋点事件
 */

public enum SharjahEvent {
    //******************************  APP  ************************************//
    /**
     * 启动上报
     */
    APP_LAUNCH("启动上报"),

    //******************************  子包  ************************************//
    /**
     *子包—访问子包
     */
    SUBPACKAGE_PLAY("子包-访问子包"),
    /**
     *子包—子包下载-点击下载
     */
    SUBPACKAGE_DOWNLOAD_START("子包-子包下载-点击下载"),
    /**
     *子包—子包下载-下载完成
     */
    SUBPACKAGE_DOWNLOAD_SUCCESS("子包-子包下载-下载完成"),
    //******************************  视频  ************************************//
    /**
     * 内容资源-点击视频
     */
    VIDEO_CLICK("视频-内容资源-点击视频"),
    /**
     * 内容资源-视频开始播放
     */
    VIDEO_PLAY_START("视频-内容资源-视频开始播放"),
    /**
     * 内容资源-视频播放完成
     */
    VIDEO_PLAY_COMPLETE("视频-内容资源-视频播放完成"),
    /**
     * 视频页面-播放器时长
     */
    VIDEO_PLAY_DURATION("视频-视频页面-播放器时长"),
    /**
     * 视频页面-视频播放错误
     */
    VIDEO_PLAY_ERROR("视频-视频页面-视频播放错误");



    /**
     * Because the label is the code, rewording a label changes the value that getEventCode
     * returns.
     */
    private final String eventCode;

    SharjahEvent(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }


    @Override
    public String toString() {
        // The output uses the prefix "AiolosEvent{" followed by the code; for APP_LAUNCH it is
        // "AiolosEvent{eventCode='启动上报'}".
        return "AiolosEvent{" +
                "eventCode='" + eventCode + '\'' +
                '}';
    }
}
