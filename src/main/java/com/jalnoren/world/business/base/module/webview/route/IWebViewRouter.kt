/*
 * Combines the world, business and account router contracts and adds shared parameters, button
 * audio, a user refresh and member-center navigation.
 */
package com.jalnoren.world.business.base.module.webview.route

/**
 * H5容器处理，WebViewClient/WebViewJavascriptBridge等
 *
 */
interface IWebViewRouter : IWebViewRouterWorld, IWebViewRouterBusiness, IWebViewRouterAccount {

    /**
     * 公用参数
     */
    fun getExtraParams(): Map<*, *>

    /**
     * 播放button音频
     */
    fun playAudio(resource: String?, type: Int)

    /**
     * 刷新用户数据
     */
    fun refreshUserInfo()

    /**
     * 停止button音效
     */
    fun stopAudio()

    fun toMemberCenter(location: String?)

}
