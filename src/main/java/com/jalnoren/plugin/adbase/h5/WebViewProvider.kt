package com.jalnoren.plugin.adbase.h5

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import com.jalnoren.bbwebview.IBaseWebView
import com.jalnoren.managers.WebViewManager
import com.jalnoren.plugins.interfaces.IWebView

/**
 * The web views of the ad pages (in-app H5, own banners): made by the web plugin, released here;
 * links that are not web pages open in the app the system picks.
 */
object WebViewProvider {

    val instance: WebViewProvider get() = this

    fun create(context: Context): IBaseWebView =
        WebViewManager.get().createBaseWebView(context, IWebView.WebType.Normal)

    fun release(webView: IBaseWebView?) {
        val view = webView?.webView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        webView.destroy()
    }

    /** Web pages load in the view (false); other links go to an app, and the view keeps its page. */
    fun handleUrl(webView: WebView, context: Context, url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) return false
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    fun shouldOverrideUrl(webView: WebView, context: Context, url: String): Boolean = handleUrl(webView, context, url)
}
