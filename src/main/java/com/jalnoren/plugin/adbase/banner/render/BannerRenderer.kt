/*
 * Renders one banner ad into a lazily inflated layout that every method reads through the same
 * binding. showNative calls the base class first, then renderContent. renderContent hides the big
 * image, icon and video views and then picks a path. Own data of picture type four gets an
 * embedded WebView that loads the "link" from its adConfig. Otherwise, for an own provider only,
 * the first image URL is loaded asynchronously into the big image view, and failures go to
 * AdMaterialConverter.notifyRenderFail. destroyNative releases the WebView held as the first child
 * of the H5 container and empties that container.
 */
package com.jalnoren.plugin.adbase.banner.render

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalnoren.bbwebview.IBaseWebView
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.AdMaterialConverter
import com.jalnoren.plugin.adbase.databinding.AdbaseViewOwnBannerBinding
import com.jalnoren.plugin.adbase.h5.WebViewProvider
import com.jalnoren.plugin.adbase.utils.isOwnPicTypeFour
import com.jalnoren.plugin.adbase.utils.isOwnProvider
import com.jalnoren.plugin.adbase.utils.scaleByDensity
import com.jalnoren.utils.ActivityManager
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import autolayout.AutoLayoutUtil
import org.json.JSONObject

/**
 * 轮播广告自渲染
 */
internal class BannerRenderer(private val context: Context) : BaseNativeView(), AdLog {

    override fun subTag(): String = "BannerRender"

    /**
     * Inflated on first access with no parent view, so whichever method touches binding.value
     * first triggers inflation, and all later calls share the same views.
     */
    private val binding = lazy { AdbaseViewOwnBannerBinding.inflate(LayoutInflater.from(context)) }

    /**
     * Set only on the H5 path just before loadH5Page, so that its catch block can report failures;
     * it keeps the listener from the last H5 render.
     */
    private var h5Listener: IBaseNativeViewListener? = null


    override fun getLayout(): ViewGroup = binding.value.root


    override fun getClickViewList(): MutableList<View> {
        // Only the big image is registered as clickable; the H5 container and the tip view are not
        // in the list.
        return mutableListOf(binding.value.bigImageIv)
    }


    /**
     * 加载内嵌H5（使用WebViewProvider统一管理）
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadH5Page(ownData: AdPlacement.AdUnit.AdOwnData) {
        try {
            val json = JSONObject(ownData.adConfig)
            val link = json.optString("link")
            // optString returns an empty string when the key is absent, so a missing link returns
            // before the container is shown and without any failure report.
            if (link.isNullOrEmpty()) return

            val view = WebViewProvider.create(context)
            // The cast assumes the provider's view is a platform WebView; if it is not, the
            // exception lands in the catch below.
            val webViewAdapter = view.webView as WebView
            // With this set, media in the page does not start playing until the user interacts
            // with it.
            webViewAdapter.settings.mediaPlaybackRequiresUserGesture = true
            binding.value.flH5Container.setVisible(true)
            // 将 WebView 添加到容器中
            binding.value.flH5Container.addView(webViewAdapter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // 设置 WebViewClient 处理 URL 跳转
            webViewAdapter.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(webViewParam: WebView, request: WebResourceRequest): Boolean {
                    // Prefers the current activity as the context for handling the link, and falls
                    // back to the constructor's context when there is none.
                    val ctx = ActivityManager.getDefault().curAct ?: context
                    val urlToLoad = request.url.toString()
                    // Per the WebViewClient contract, returning true stops the WebView from
                    // loading the URL itself, so handleUrl decides which navigations stay in the
                    // page.
                    return WebViewProvider.handleUrl(webViewAdapter, ctx, urlToLoad)
                }
            }

            // Loaded only after the client is attached, so redirects from the first page already
            // go through handleUrl.
            webViewAdapter.loadUrl(link)
        } catch (e: Exception) {
            // Bad JSON in adConfig or a failed cast hides the container and reports a render failure.
            KidsLogUtil.printStackTrace(e)
            binding.value.flH5Container.setVisible(false)
            AdMaterialConverter.notifyRenderFail(h5Listener, e.message ?: "H5加载失败")
        }
    }

    private fun getBinding() = binding.value


    override fun getVideoLayout(): ViewGroup = binding.value.llVideo


    private fun adjustImageLayout() {
        val imageView = binding.value.adTipIv
        // Assumes the tip view's layout params are MarginLayoutParams. The size is 70 by 30 and
        // both side margins are 15, each converted through AutoLayoutUtil.
        val calculatedLayoutParams: ViewGroup.MarginLayoutParams =
            imageView.layoutParams as ViewGroup.MarginLayoutParams

        // 动态更改 LayoutParams 宽高
        calculatedLayoutParams.width = AutoLayoutUtil.float2Int(70F)
        calculatedLayoutParams.height = AutoLayoutUtil.float2Int(30F)

        // 更改后的width和height的基础上再调整位置
        calculatedLayoutParams.leftMargin = AutoLayoutUtil.float2Int(15F)
        calculatedLayoutParams.rightMargin = AutoLayoutUtil.float2Int(15F)

        // 设置更改后的LayoutParams 到 ImageView 上
        imageView.layoutParams = calculatedLayoutParams
    }

    /**
     * 渲染广告内容
     */
    private fun renderContent(adNativeBean: AdNativeBean?, listener: IBaseNativeViewListener?) {
        log("渲染广告内容")
        // Resetting visibility first keeps views from an earlier render hidden; each path below
        // re-shows only what it uses.
        getBinding().apply {
            bigImageIv.setVisible(false)
            iconIv.setVisible(false)
            llVideo.setVisible(false)
        }
        // A null bean or null content leaves everything hidden and reports no failure.
        val content = adNativeBean?.content ?: return
        val adData = content.`object`

        // 内嵌H5
        if (content.isOwnPicTypeFour() && adData is AdPlacement.AdUnit.AdOwnData) {
            log("renderContent#inAppH5")
            h5Listener = listener
            loadH5Page(adData)
            return
        }

        // 获取大图URL
        val mainImgUrl = content.imgList?.firstOrNull() ?: ""

        // 判断是不是直客
        if (!adNativeBean.adProviderType.isOwnProvider()) {
            // Non-own providers return with the big image hidden, no failure reported and the tip
            // layout left untouched.
            log("renderContent#非直客类型")
            return
        }

        if (mainImgUrl.isNotEmpty()) {
            log("渲染直客大图 url = %s", mainImgUrl)
            // The view is shown before the load finishes; onError hides it again.
            binding.value.bigImageIv.setVisible(true)
            val imageLoader = ImageLoaderManager.getInstance()
            imageLoader.loadBitmap(binding.value.bigImageIv.context, mainImgUrl, object : BitmapLoaderListener {
                override fun onError() {
                    binding.value.bigImageIv.setVisible(false)
                    AdMaterialConverter.notifyRenderFail(listener, "图片加载失败")
                }

                override fun onSuccess(bitmap: Bitmap?) {
                    // A successful callback with a null bitmap leaves the view visible without
                    // setting an image and reports nothing.
                    bitmap?.let { binding.value.bigImageIv.setImageBitmap(it) }
                }
            })
        } else {
            AdMaterialConverter.notifyRenderFail(listener, "图片地址为空")
        }
        // Runs on both the empty-URL and non-empty-URL cases, right after the load starts, without
        // waiting for its result.
        adjustImageLayout()
    }

    override fun destroyNative() {
        super.destroyNative()
        // 释放 WebView
        val childView = binding.value.flH5Container.getChildAt(0)
        if (childView is IBaseWebView) {
            WebViewProvider.release(childView)
        }
        binding.value.flH5Container.removeAllViews()
    }

    /**
     * 渲染广告数据
     */
    override fun showNative(
        n: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        adContainerView: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(n, adNativeBean, adContainerView, listener)

        // Rendering runs after the base class has received the bean and listener.
        this.renderContent(adNativeBean, listener)

        val adData = adNativeBean?.content?.`object`
        // For own data, on both the H5 and image paths, this overrides adjustImageLayout's width,
        // height and right margin, adds a bottom margin and leaves its left margin of 15.
        if (adData is AdPlacement.AdUnit.AdOwnData) {
            binding.value.adTipIv?.let {
                // When the params are not MarginLayoutParams, resizing is skipped but visibility
                // is still set below.
                if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                    // 重新获取最新的LayoutParams
                    val calculatedLayoutParams: ViewGroup.MarginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    calculatedLayoutParams.width = 108.scaleByDensity()
                    calculatedLayoutParams.height = 39.scaleByDensity()
                    // 调整位置
                    calculatedLayoutParams.rightMargin = 15.scaleByDensity()
                    calculatedLayoutParams.bottomMargin = 15.scaleByDensity()
                    // 更新控件
                    it.layoutParams = calculatedLayoutParams
                }
            }

            // The tip shows only when isShowMark is exactly 1. For data that is not own data, its
            // visibility is left as it was.
            binding.value.adTipIv.setVisible(adData.isShowMark == 1)
        }
    }
}
