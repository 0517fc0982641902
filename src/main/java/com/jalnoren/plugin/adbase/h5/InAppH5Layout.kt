/*
 * Hosts a web page inside an inflated layout, using a web view from WebViewProvider, and loads the
 * URL held in an InAppH5Param while showing loading and error layers over it. Callers set the
 * param with setOpenParam before loadIfOnline, because the load reads openParam and an empty URL
 * shows the error layer. A back press from the hardware key or the toolbar first asks the page's
 * window.beforeBack(). It then steps back in history or, when none remains, invokes
 * onCloseListener. Downloads, a blank data page and the bridge's onClose also invoke
 * onCloseListener, and releaseWebView hands the view back to WebViewProvider.
 */
package com.jalnoren.plugin.adbase.h5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.jalnoren.plugin.webview.utils.BaseJsOperation
import com.jalnoren.bbwebview.IBaseWebView
import com.jalnoren.bbwebview.IWebViewChromClient
import com.jalnoren.bbwebview.IWebViewClient
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseActivityInAppH5Binding
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.KidsNetUtil
import com.ralbetec.jalnoren.baseservice.utils.ShellCmdBuilder
import com.jalnoren.utils.ToastUtil
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * 应用内 H5 视图
 */
class InAppH5Layout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoRelativeLayout(context, attrs), AdLog {

    private val inflater = LayoutInflater.from(context)
    /**
     * Lazy, but init reads it first, so the layout is inflated and attached to this view during
     * construction.
     */
    val binding by lazy {
        AdbaseActivityInAppH5Binding.inflate(inflater, this, true)
    }
    val baseWebView: IBaseWebView = WebViewProvider.create(context)
    /**
     * Starts with an empty URL, so a load before setOpenParam only shows the error layer.
     */
    private var openParam = InAppH5Param()
    /**
     * The host decides what closing means; this view only signals it when history runs out, a
     * blank page loads, a download is handed off or the bridge asks to close.
     */
    var onCloseListener: (() -> Unit)? = null

    init {
        binding.layWebview.addView(
            baseWebView.getWebView(),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Tapping the error layer retries. When offline it shows a toast and leaves the error
        // layer in place.
        binding.layError.setOnClickListener {
            if (!KidsNetUtil.isConnect()) {
                ToastUtil.toastShort(resources.getString(R.string.setting_net))
                return@setOnClickListener
            }
            loadOpenUrl()
        }
        // The error content is made visible on its own, while its container stays hidden until a
        // load fails.
        inflater.inflate(R.layout.layout_default_webview_error, binding.layError, true).setVisible(true)
        binding.layError.setVisible(false)
        binding.toolbarBack?.setOnClickListener {
            // Taps within 600 ms of the last one are ignored, so beforeBack is not run twice for
            // one gesture.
            if (!ClickUtils.isFastDoubleClick(it, 600)) {
                evaluateBeforeBack()
            }
        }
        binding.layLoading.setTextColor(0xFF666666.toInt())

        configureWebView()
        // Pages reach JsBridge through the name "activity".
        baseWebView.addJavascriptInterface(JsBridge(context), "activity")

        setDownloadListener()
        setChromeClient()
        setWebViewClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true)
        getWebView().settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets page media start playing without a user tap.
            mediaPlaybackRequiresUserGesture = false
        }
    }

    private fun loadOpenUrl() {
        // The loading layer is hidden again by onPageFinished or onReceivedError.
        binding.layLoading.setVisible(true)
        if (openParam.openUrl.isEmpty()) {
            binding.layError.setVisible(true)
        } else {
            binding.layError.setVisible(false)
            val tempUrl = if (openParam.openUrl.startsWith("http://") ||
                openParam.openUrl.startsWith("https://")
            ) {
                openParam.openUrl
            } else {
                "https://" + openParam.openUrl
            }
            baseWebView.loadUrl(tempUrl)
            getWebView().clearHistory()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the key-up of BACK is consumed, so one press runs evaluateBeforeBack once; the
        // key-down and other keys go to the parent.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            evaluateBeforeBack()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun loadIfOnline() {
        if (KidsNetUtil.isConnect()) {
            loadOpenUrl()
        } else {
            // When offline no load is tried, and a tap on the error layer checks the network
            // again.
            binding.layError.setVisible(true)
        }
    }

    fun setOpenParam(openParam: InAppH5Param) {
        this.openParam = openParam
        // Title and toolbar visibility apply at once; the new URL is used only on the next load.
        binding.toolbarTitle.text = openParam.title
        if (!openParam.isShowTitle) {
            binding.browserToolbarLayout.setVisible(false)
        } else {
            binding.browserToolbarLayout.setVisible(true)
        }
    }

    /**
     * 调用页面的 beforeBack()，返回 "false" 时不执行返回
     */
    private fun evaluateBeforeBack() {
        // The callback gets the result as JSON, so only a JavaScript boolean false gives "false"
        // and blocks going back. Any other result lets goBack run, including the string "false"
        // (which arrives quoted) and "null" when the page has no beforeBack.
        getWebView().evaluateJavascript("javascript:window.beforeBack()") { value ->
            if ("false" == value) {
                return@evaluateJavascript
            }
            goBack()
        }
    }

    private fun goBack() {
        // Page history is used up first, and the host is asked to close only when no entry is
        // left.
        if (baseWebView.webViewCanGoBack()) {
            baseWebView.webViewGoBack()
        } else {
            getWebView().clearHistory()
            onCloseListener?.invoke()
        }
    }

    /**
     * Assumes the provider's view is an Android WebView; asWebView uses the same cast.
     */
    private fun getWebView(): WebView = baseWebView.getWebView() as WebView

    private fun setChromeClient() {
        baseWebView.setBBWebChromeClient(object : IWebViewChromClient {
            override fun onProgressChanged(view: IBaseWebView?, progress: Int) {
            }

            override fun onReceivedTitle(view: IBaseWebView?, title: String?) {
            }

            override fun openFileChooser() {
            }

        })
    }

    /**
     * 网页加载事件
     */
    private fun setWebViewClient() {
        baseWebView.setBBWebViewClient(object : IWebViewClient {
            // Hides the spinner and shows the retry layer; the page stays behind it until a tap
            // reloads.
            override fun onReceivedError(
                view: IBaseWebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                binding.layLoading.setVisible(false)
                binding.layError.setVisible(true)
                log("onReceivedError code = %s, msg = %s, failUrl = %s", errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(view: IBaseWebView, url: String): Boolean {
                log("shouldOverrideUrlLoading url = %s", url)
                // Uses the current activity when ActivityManager has one, otherwise this view's
                // context, and leaves the decision to WebViewProvider.
                val activity = ActivityManager.getDefault().curAct ?: context
                return WebViewProvider.shouldOverrideUrl(
                    view.asWebView,
                    activity,
                    url
                )
            }

            override fun onPageStarted(view: IBaseWebView?, url: String?) {
                li("onPageStarted url = %s", url)
                // Loading this blank data page is taken as a signal to close the view.
                if ("data:text/html,<html></html>" == url) {
                    KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "webView#打开空白页，关闭")
                    onCloseListener?.invoke()
                }
            }

            override fun onPageFinished(view: IBaseWebView, url: String?) {
                li("onPageFinished url = %s loading = %s", url, binding.layLoading)
                binding.layLoading.setVisible(false)
            }

            override fun onReceivedSslError(view: IBaseWebView?) {
                li("onReceivedSslError")
            }

        })
    }

    private val IBaseWebView.asWebView: WebView
        get() = this.getWebView() as WebView

    /**
     * 监听下载事件，交给外部应用打开后关闭页面
     */
    private fun setDownloadListener() {
        // The download URL opens in another app, by shell command when ShellCmdBuilder reports
        // that mode, otherwise by a VIEW intent. NEW_TASK is set because the context may not be an
        // Activity. A failed intent is only printed, and onCloseListener runs in either case.
        baseWebView.setBBDownloadLintener { url, user, content, mime, length ->
            if (ShellCmdBuilder.isCmdStartActivity()) {
                ShellCmdBuilder.get()
                    .setAction("android.intent.action.VIEW")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setDataUri(url)
                    .execShellCmd()
            } else {
                try {
                    val uri: Uri = Uri.parse(url)
                    val intent = Intent("android.intent.action.VIEW", uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            onCloseListener?.invoke()
        }
    }

    /**
     * Inner, so page calls read this view's openParam and call its goBack.
     */
    inner class JsBridge(context: Context) : BaseJsOperation(context) {
        @JavascriptInterface
        fun getWebTitle(): String {
            return openParam.title
        }

        override fun onBack() {
            // The bridge calls this off the main thread; WebView calls must run on it.
            post { goBack() }
        }

        override fun onClose() {
            // Called straight from the bridge, without posting to the main thread as onBack does.
            onCloseListener?.invoke()
        }
    }

    fun releaseWebView() {
        // Pairs with WebViewProvider.create in the baseWebView field.
        WebViewProvider.release(baseWebView)
    }

    fun setContentVisible(visible: Boolean) {
        binding.rootLayout.setVisible(visible)
    }

    override fun subTag(): String {
        return "InAppH5"
    }

}
