package com.jalnoren.world.business.base.module.youtube

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

/**
 * yuotube 视频加载门面
 *
 */
interface IYoutubeVideo : IPlugin {

    /**
     * 打开yuotube视频
     *
     * @param url 视频链接
     * @param adEnable 是否播放前插屏
     */
    fun openYoutubeVideo(url: String, adEnable: Boolean)

    /**
     * 显示插屏广告
     */
    fun showInterstitialAd()
}
