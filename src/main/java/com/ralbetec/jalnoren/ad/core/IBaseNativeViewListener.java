package com.ralbetec.jalnoren.ad.core;

/**
 * Callbacks from a rendered native ad view. Only onAdInterrupt has a default (a no-op);
 * implementers must supply the rest.
 */
public interface IBaseNativeViewListener {

    /**
     * 此回调用于视频的播放完成等回调
     *
     * @param eventType
     * 回调类型 IMAGE_READY MUTE VIDEO_COMPLETE
     */
    void onEventCallBack(int eventType);

    /**
     * 广告 Close
     */
    void onAdClose();
    /**
     * 广告上报处理 onAdShow
     */
    void onAdShow();

    /**
     * 广告上报分析 onAdClickAnalysis
     */
    void onAdClickAnalysis();

    /**
     * AdClick
     */
    void onAdClick();

    /**
     * 渲染失败
     */
    void onAdRenderFail(int errorCode, String errorMessage);


    /**
     * 广告播放打断
     */
    default void onAdInterrupt() {
    }

    /** The ad's video started / failed (house-ad renders report these; no-ops by default). */
    default void onVideoStart() {
    }

    default void onVideoError(int what, int extra, String errorMessage) {
    }


    /**
     * Values passed as eventType to onEventCallBack.
     */
    int IMAGE_READY = 1;
    int MUTE = 2;
    int VIDEO_COMPLETE = 3;

}
