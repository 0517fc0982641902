package com.jalnoren.world.business.base.module.webview.route

/**
 * H5容器处理，WebViewClient/WebViewJavascriptBridge等
 *
 */
interface IWebViewRouterBusiness {

    /**
     * H5要求拦截
     */
    fun isBlocked(): Boolean


    /**
     * 获取书签
     */
    fun getBookmarks(label: String): List<*>?


    /**
     * 获取用户的TOKEN
     */
    fun getUserToken(): String

    /**
     * 识别平台特殊的URL
     */
    fun resolveUrl(url: String, extra: String?): String?

}
