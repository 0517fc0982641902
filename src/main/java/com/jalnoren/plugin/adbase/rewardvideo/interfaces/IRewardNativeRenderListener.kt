package com.jalnoren.plugin.adbase.rewardvideo.interfaces

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

/**
 * Lets a native reward view query state and report countdown, reward and close events.
 */
interface IRewardNativeRenderListener {
    /**
     * 广告数据是否已经准备完毕（控件是否需要隐藏）
     */
    fun isRewardReady(): Boolean

    /**
     * 倒计时结束
     */
    fun onCountDownFinished()

    /**
     * 关闭按钮是否可点击
     */
    fun isCloseEnabled(): Boolean

    /**
     * 发放奖励 (the render views take no part in it: by default nothing)
     */
    fun onRewardGranted() {}

    /**
     * 关闭按钮点击 (by default nothing; the views handle their own close button)
     */
    fun onCloseClicked() {}

    /** Whether the view's close popup is on screen. */
    fun isPopupShowing(): Boolean = false

    /**
     * 获取倒计时
     */
    fun getCountDownSeconds(contentBean: AdNativeContentBean): Int
}
