package com.jalnoren.plugin.webview.utils

import com.jalnoren.gamecore.manager.AdManager
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.webview.route.EmptyWebViewRouter
import com.jalnoren.world.business.base.module.webview.route.IWebViewRouter

object WebViewHelper {

    //初始化一次应用获取的目标 避免多次获取目标
    val lazyRouter = lazy {
        return@lazy (LiteBusiness.instance?.getWebViewRouter() ?: EmptyWebViewRouter())
    }
    @JvmField
    val routeCache = ArrayList<Any>()

    fun getWebViewRouter(): IWebViewRouter {
        return (LiteBusiness.instance?.getWebViewRouter() ?: EmptyWebViewRouter())
    }

    /** PluginYoutube's call form (`WebViewHelper.getInstance()`). */
    @JvmStatic
    fun getInstance(): WebViewHelper = this

    /** The interstitial on leaving the YouTube page, as the page's own exit ad asks it. */
    fun showInterstitial(exit: Boolean) {
        AdManager.showInterstitial("youtube", "")
    }
}
