package com.jalnoren.world.business.base.module.webview.route

/**
 * H5容器处理，WebViewClient/WebViewJavascriptBridge等
 *
 */
interface IWebViewRouterAccount {

    /**
     * 获取用户的账号
     */
    fun getAccountId(): String

}
