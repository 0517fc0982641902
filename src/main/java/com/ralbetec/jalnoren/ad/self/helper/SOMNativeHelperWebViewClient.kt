/*
 * WebView client that hands SSL errors and link navigation to the SOMNativeHelper it was built
 * with. It passes along the ad content or the context captured at construction.
 */
package com.ralbetec.jalnoren.ad.self.helper

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

class SOMNativeHelperWebViewClient(
        private val helper: SOMNativeHelper,
        private val context: Context,
        private val content: AdNativeContentBean
) :
        WebViewClient() {

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        helper.handleSslError(view, handler, error, content)
    }

    override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
    ): Boolean {
        // Returning true tells the WebView not to load the URL itself, so the helper's answer
        // decides navigation.
        return helper.handleUrlLoading(context, view, request)
    }

}
