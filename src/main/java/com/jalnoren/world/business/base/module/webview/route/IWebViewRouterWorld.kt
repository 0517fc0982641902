package com.jalnoren.world.business.base.module.webview.route

/**
 * H5容器处理，WebViewClient/WebViewJavascriptBridge等
 *
 */
interface IWebViewRouterWorld {

    /**
     * 跳转页面【二级页面】
     *
     */
    fun openPage(url: String)

    /**
     * 设置tabHost控件的显示状态
     */
    fun setNavigationState(state: Int, style: Int)

    /**
     * 设置tab选中第几个tab
     */
    fun setTabIndex(position: Int)

    /**
     * 设置加载loading
     */
    fun setLoadingVisible(state: Boolean)

    /**
     * 设置标题的UI显示
     */
    fun setPageTitle(title: String)

    /**
     * 打开超链接
     */
    fun openLink(url: String?)

    /**
     * 上报事件
     */
    fun reportEvent(event: Int, behavior: Int, value: String)


    /**
     * 显示Toast
     */
    fun showToast(status: String)

}
