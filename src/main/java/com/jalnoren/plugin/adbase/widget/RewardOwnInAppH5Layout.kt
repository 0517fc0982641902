/*
 * Shows an in-app H5 ad page in a WebView obtained from WebViewProvider, placed inside an inflated
 * layout with a loading indicator and a second container. The init block configures the WebView,
 * installs chrome and page clients, and exposes a JavaScript bridge named "activity" whose methods
 * let the page go back, close itself, or read the title captured by the chrome client. Callers
 * drive it through loadUrl, onPause/onResume and onCloseListener. A back key release is passed to
 * the page's window.beforeBack() instead of being handled natively. If the provider yields no
 * usable WebView, the init block sets up nothing.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alibaba.android.arouter.utils.TextUtils
import com.jalnoren.business.ad.databinding.AdRewardOwnInAppH5Binding
import com.jalnoren.plugin.adbase.h5.WebViewProvider
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.business.base.module.ad.AdGooglePao
import com.jalnoren.bbwebview.IBaseWebView
import com.jalnoren.bbwebview.IWebViewChromClient
import com.jalnoren.bbwebview.IWebViewClient
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.color.utils.kt.visible
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * @desc 内置广告 h5 页面
 */
class RewardOwnInAppH5Layout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoRelativeLayout(context, attrs), ILogAD {

    /**
     * Inflation attaches the layout to this view the first time binding is read, which the init
     * block triggers.
     */
    val binding by lazy {
        AdRewardOwnInAppH5Binding.inflate(LayoutInflater.from(context), this, true)
    }
    val baseWebView: IBaseWebView? = WebViewProvider.create(context)
    /**
     * Null when the provider returned null or its view is not an android WebView, so every use
     * goes through a null check.
     */
    private val webView: WebView?
        get() = baseWebView?.webView as? WebView
    /**
     * Last non-empty url given to loadUrl, reused when loadUrl receives null or empty.
     */
    var mUrl: String = ""
    var onCloseListener: (() -> Unit)? = null
    /**
     * Written by onReceivedTitle and read back by the page through getWebTitle.
     */
    var mWebViewTitle = ""


    init {
        webView?.let {
            binding.errorContainer.addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            // The empty listener consumes taps so they do not fall through to views beneath while
            // the container is shown.
            binding.webContainer.setOnClickListener {}
            binding.webContainer.visibility = View.GONE
            binding.loadingView.setTextColor(0xFF666666.toInt())
            CookieManager.getInstance().setAcceptThirdPartyCookies(it, true)
            it.settings?.javaScriptEnabled = true
            it.settings?.domStorageEnabled = true
            // Lets ad media start playing without a tap.
            it.settings?.mediaPlaybackRequiresUserGesture = false
            // The page reaches JsOperation's methods as window.activity.
            baseWebView?.addJavascriptInterface(JsOperation(), "activity")
            baseWebView?.setBBDownloadLintener { url, _, _, _, _ ->
            }
            baseWebView?.setBBWebChromeClient(object : IWebViewChromClient {
                override fun onProgressChanged(view: IBaseWebView?, newProgress: Int) {
                }

                override fun openFileChooser() {
                }

                override fun onReceivedTitle(view: IBaseWebView?, title: String?) {
                    mWebViewTitle = title ?: ""
                }
            })
            baseWebView?.setBBWebViewClient(object : IWebViewClient {
                override fun shouldOverrideUrlLoading(view: IBaseWebView?, url: String): Boolean {
                    logD("shouldOverrideUrlLoading url = %s", url)
                    // Uses the current activity when there is one, so URL handlers that start
                    // screens get an activity context, and otherwise falls back to this view's
                    // context.
                    val context = ActivityManager.getCurrentActivity() ?: this@RewardOwnInAppH5Layout.context
                    webView?.let {
                        if (WebViewProvider.shouldOverrideUrl(it, context, url)) {
                            return true
                        }
                    }
                    return false
                }

                override fun onPageStarted(view: IBaseWebView?, url: String?) {
                    logI("onPageStarted url = %s", url)
                    // A navigation to this blank data page is treated as the page asking to be
                    // closed.
                    if (url == "data:text/html,<html></html>") {//空白页，关闭掉
                        logD("webView#打开空白页，关闭")
                        onCloseListener?.invoke()
                    }
                }

                override fun onReceivedSslError(view: IBaseWebView?) {
                    logE("onReceivedSslError")
                }

                override fun onPageFinished(view: IBaseWebView?, url: String?) {
                    logI("onPageFinished url = %s loading = %s", url, binding.loadingView)
                    binding.loadingView.visibility = View.GONE
                }

                // On a load failure the spinner is hidden and webContainer is shown in its place.
                override fun onReceivedError(view: IBaseWebView?, code: Int, msg: String?, failUrl: String?) {
                    binding.loadingView.visibility = View.GONE
                    binding.webContainer.visible(true)
                    logE(
                        "onReceivedError code = %s, msg = %s, failUrl = %s",
                        code,
                        msg,
                        failUrl
                    )
                }
            })
            AdGooglePao.instance.lazyValue.value?.registerWebView(it)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the release is consumed, and the page script then decides whether to go back or
        // close; the back press itself still reaches super.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            notifyBeforeBack()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun notifyBeforeBack() {
        webView?.evaluateJavascript("javascript:window.beforeBack()") {
        }
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onResume() {
        webView?.onResume()
    }

    /**
     * 加载url，为空时使用上次的url
     */
    fun loadUrl(url: String?) {
        val localUrl: String
        if (TextUtils.isEmpty(url)) {
            localUrl = this.mUrl
        } else {
            this.mUrl = url ?: ""
            localUrl = url!!
        }

        binding.loadingView.visible(true)
        // With no url stored at all, webContainer is shown and nothing is loaded.
        if (localUrl.isEmpty()) {
            binding.webContainer.visible(true)
            return
        }
        binding.webContainer.visibility = View.GONE
        val mUrl =
            if (localUrl.startsWith("http://") || localUrl.startsWith("https://")) localUrl else "https://$localUrl"
        webView?.loadUrl(mUrl)
        // Removes earlier back entries, so canGoBack reflects only navigation that follows this
        // load.
        webView?.clearHistory()
    }

    inner class JsOperation() {
        @JavascriptInterface
        fun goBack() {
            // JavascriptInterface methods run on a background thread, and post moves the WebView
            // calls onto the UI thread.
            post {
                baseWebView?.let {
                    if (it.webViewCanGoBack()) {
                        it.webViewGoBack()
                    }
                }
            }
        }

        @JavascriptInterface
        fun closePage() {
            // Runs the listener directly on the bridge thread, without posting.
            onCloseListener?.invoke()
        }

        @JavascriptInterface
        fun getWebTitle(): String {
            return mWebViewTitle
        }
    }

    /**
     * Routes this view's log output under the AD tag with the "InAppH5" sub-tag.
     */
    override val logTag get() = KidsLogTag.AD
    override val logSubTag get() = "InAppH5"
}
