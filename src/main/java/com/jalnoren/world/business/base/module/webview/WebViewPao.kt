/*
 * Routes web-component calls through a shared WebViewPao's IWeb held in lazyValue. When that value
 * is null, actions do nothing and queries fall back to defaults.
 */
package com.jalnoren.world.business.base.module.webview

import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * web组件加载门面类
 *
 */
class WebViewPao(path: String) : BasePao<IWeb>(path) {
    companion object {
        val instance: WebViewPao = WebViewPao("/Plugin_WebView/WebView")

        /**
         * Returns false when no IWeb is available.
         */
        fun isWebViewEnabled() = instance.lazyValue.value?.isWebViewEnabled ?: false

        /**
         * Returns the IWeb result, or an empty string when no IWeb is available.
         */
        fun handleProtocol(url: String) = instance.lazyValue.value?.handleProtocol(url) ?: ""

        fun openWebView(url: String, location: String, isOrientation: Boolean) {
            instance.lazyValue.value?.open(url, location, isOrientation)
        }

        fun openWebViewWithOptions(url: String, location: String, hideProgress: Boolean, lockOrientation: Boolean) {
            instance.lazyValue.value?.open(url, location, hideProgress, lockOrientation)
        }
    }
}
