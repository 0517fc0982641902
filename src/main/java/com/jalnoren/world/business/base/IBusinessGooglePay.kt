package com.jalnoren.world.business.base

/**
 * 谷歌支付相关
 */
interface IBusinessGooglePay {

    /**
     * 会员订阅产品
     */
    fun getSubscribeProductIDList(): List<String>

    /**
     * PlayPass开关标记
     *
     * @return 是否开启PlayPass
     */
    fun isPlayPassEnable(): Boolean
}
