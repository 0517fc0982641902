/*
 * Renders a banner ad from an AdNativeBean into a lazily inflated binding, either as an in-app web
 * page or as a single image. showNative first sizes the placeholder from the orientation and
 * device class and hides the content views. It then takes one of two branches. If the payload is
 * AdOwnData with ownPicType 4, it parses adConfig as JSON and loads its "link" into a WebView
 * placed in returnFrame. Otherwise, for OWN-provider beans, it loads the first image URL into
 * publicImage. Failures are reported through listener.onAdRenderFail with code 50004, and
 * destroyNative releases and clears whatever showNative put into returnFrame.
 */
package com.jalnoren.plugin.adbase.banner.render

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.jalnoren.business.ad.databinding.AdViewOwnBannerBinding
import com.jalnoren.plugin.adbase.h5.WebViewProvider
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.bbwebview.IBaseWebView
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.android.util.DeviceUtils
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit.AdOwnData
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.LayoutUtil
import org.json.JSONObject
import kotlin.math.max

internal class BannerOwnNativeRenderView constructor(
    private val context: Context
): BaseNativeView(), ILogAD {

    /**
     * Inflated without a parent on first access, so every getter and showNative share this single
     * instance.
     */
    private val binding: AdViewOwnBannerBinding by lazy {
        AdViewOwnBannerBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Only the image is reported as clickable; the WebView and the mark are not in the list.
     */
    override fun getClickViewList(): List<View> {
        return listOf(binding.publicImage )
    }

    override fun getLayout(): ViewGroup? {
        return binding.rootView
    }

    override fun getVideoLayout(): ViewGroup? {
        return binding.switchLayout
    }

    override fun destroyNative() {
        super.destroyNative()
        // On an empty frame, such as after the image branch, this is null, the type check fails
        // and nothing is released.
        val iw = binding.returnFrame.getChildAt(0)
        iw.let {
            if (iw is IBaseWebView) {
                WebViewProvider.release(iw)
            }
        }
        // Leaves the frame empty, so a later showNative does not stack a second WebView on an old
        // one.
        binding.returnFrame.removeAllViews()
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        mutuallyExclusiveRect: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        val mDuiJuDip = 15f
        // Scaled once here and reused below as the left and right margins of the mark in the OWN
        // branch.
        val margin = LayoutUtil.scaleSize(mDuiJuDip)
        super.showNative(nativeParam, bean, mutuallyExclusiveRect, listener)
        val isTablet = DeviceUtils.isTablet()
        //是否是横屏
        val orientation = context.resources.configuration.orientation
        val isLandscape: Boolean =
            orientation == Configuration.ORIENTATION_LANDSCAPE //横屏
        val metrics = context.resources.displayMetrics
        val width = AutoLayout.screenWidth
        // Screen width converted to dp; for example, 2400 px at density 3 gives 800 dp.
        val dp = width / metrics.density

        // 竖屏默认尺寸
        var bannerWidth = 320
        var bannerHeight = 50
        // Portrait keeps 320x50 whatever the width. In landscape an 800 dp phone gives max(320,
        // 400) = 400x60, and a 1280 dp tablet gives max(576, 640) = 640x90.
        if (isLandscape) {
            //如果是横屏
            if (isTablet) {
                //平板页面
                bannerWidth = max(576F, dp / 2).toInt()
                bannerHeight = 90
            } else {
                //手机页面
                bannerWidth = max(320F, dp / 2).toInt()
                bannerHeight = 60
            }
        }
        val outerBannerPlaceHolder = binding.throwsSpace
        val layoutParams = binding.throwsSpace.layoutParams
        // The dp sizes become pixels on the placeholder's existing layout params, which are then
        // reassigned so the change takes effect.
        layoutParams.width = DensityUtils.dp2px(context, bannerWidth.toFloat())
        layoutParams.height = DensityUtils.dp2px(context, bannerHeight.toFloat())
        outerBannerPlaceHolder.layoutParams = layoutParams
        logD("渲染广告内容")
        // Hides all image and video views before rendering, so each branch below shows only what
        // it needs; returnFrame is not hidden here.
        binding.publicImage.visibility = View.GONE
        binding.staticImage.visibility =  View.GONE
        binding.switchLayout.visibility = View.GONE
        bean?.content?.let {
            val data = bean.content?.`object`
            // Both conditions are required; AdOwnData with any other ownPicType falls through to
            // the image branch.
            if (data is AdOwnData && 4 == it.ownPicType) {
                logD("renderContent#inAppH5")
                // A malformed adConfig makes JSONObject throw. The exception is reported and the
                // listener is told that rendering failed.
                try {
                    val adConfig = data.adConfig
                    val config = JSONObject(adConfig)
                    val adLink = config.optString("link")
                    // An empty or missing link adds nothing and reports no failure.
                    if (adLink?.isNotEmpty() == true) {
                        val iWebView = WebViewProvider.create(context)
                        // If the provider's view is not a WebView, nothing is shown and no failure
                        // is reported.
                        val mWebView = iWebView.webView as? WebView
                        if (mWebView != null) {
                            // Prevents media in the page from playing until the user interacts
                            // with it.
                            mWebView.settings.setMediaPlaybackRequiresUserGesture(true)
                            binding.returnFrame.setVisible(true)
                            //add WebView
                            binding.returnFrame.addView(
                                mWebView,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                            // Navigations started from inside the page are passed to handleUrl,
                            // whose return value decides whether the WebView loads the URL itself.
                            mWebView.webViewClient = object : WebViewClient() {
                                @TargetApi(Build.VERSION_CODES.N)
                                override fun shouldOverrideUrlLoading(
                                    view: WebView,
                                    request: WebResourceRequest
                                ): Boolean {
                                    // Prefers the current foreground activity for handling the URL
                                    // and falls back to the constructor context; this local
                                    // shadows the outer one.
                                    val context = ActivityManager.getCurrentActivity() ?: context
                                    val url = request.url.toString()
                                    return WebViewProvider.handleUrl(mWebView, context, url)
                                }
                            }
                            mWebView.loadUrl(adLink)
                        }
                    }
                } catch (e: Exception) {
                    // Every exception in the try, not only a JSON parse error, ends here and is
                    // reported as a config parse failure.
                    KidsLog.reportThrowable(e, false)
                    listener?.onAdRenderFail(
                        50004,
                        CoreErrorCode.getErrorMessage(
                            50004,
                            "广告配置解析失败"
                        )
                    )
                }
            } else {
                val urls = it.imgList
                // A null or empty list yields "", which leads to the empty-URL failure below.
                val url = urls?.firstOrNull() ?: ""
                // Beans from other providers are only logged: no image is shown and no failure is
                // reported.
                if (AdProviderType.OWN === bean.adProviderType) {
                    //直客
                    if (url.isNotEmpty()) {
                        logD("渲染直客大图 url = %s", url)
                        binding.publicImage.setVisible(true)
                        ImageLoaderManager.getInstance()
                            .loadBitmap(
                                binding.publicImage.context,
                                url,
                                object : BitmapLoaderListener {
                                    // A failed load hides the image again before notifying the
                                    // listener.
                                    override fun onError() {
                                        binding.publicImage.visibility = View.GONE
                                        listener?.onAdRenderFail(
                                            50004,
                                            CoreErrorCode.getErrorMessage(
                                                50004,
                                                "图片加载失败"
                                            )
                                        )
                                    }

                                    // A null bitmap leaves the view visible but empty, and the
                                    // listener is not notified.
                                    override fun onSuccess(bitmap: Bitmap?) {
                                        if (bitmap != null) {
                                            binding.publicImage.setImageBitmap(bitmap)
                                        }
                                    }
                                }
                            )
                    } else {
                        listener?.onAdRenderFail(
                            50004,
                            CoreErrorCode.getErrorMessage(
                                50004,
                                "图片地址为空"
                            )
                        )
                    }

                    //直客类型，修改广告标识的宽高和左右边距
                    val imgSign =
                        binding.picSign
                    // For AdOwnData the block after this branch later overwrites the width, height
                    // and right margin, so only the left margin set here remains.
                    val marKWidth = LayoutUtil.scaleSize(70f)
                    val markHeight = LayoutUtil.scaleSize(30f)
                    val margin = margin
                    val layoutParams = imgSign.layoutParams as MarginLayoutParams
                    layoutParams.width = marKWidth
                    layoutParams.height = markHeight
                    layoutParams.leftMargin = margin
                    layoutParams.rightMargin = margin
                    imgSign.layoutParams = layoutParams
                } else {
                    logD("renderContent#非直客类型")
                }
            }
        }
        // Runs after both branches and for any provider type; a null bean or content gives null,
        // and the type check then skips the block.
        bean?.content?.`object`.let { data ->
            if (data is AdOwnData) {
                val imgSign = binding.picSign
                if (imgSign.layoutParams is MarginLayoutParams) {
                    val layoutParams: ViewGroup.LayoutParams? = imgSign.layoutParams
                    val marginLayoutParams =
                        layoutParams as MarginLayoutParams
                    // Sizes are 78x28 with a right margin of 15, scaled by AutoLayout; a scale of
                    // 2 gives 156x56 px and a 30 px margin.
                    marginLayoutParams.width = (78 * AutoLayout.getScale(null)).toInt()
                    marginLayoutParams.height = (28 * AutoLayout.getScale(null)).toInt()
                    marginLayoutParams.rightMargin = (15 * AutoLayout.getScale(null)).toInt()
                    marginLayoutParams.bottomMargin = 0
                    imgSign.layoutParams = marginLayoutParams
                }
                // The mark is shown only when isShowMark is exactly 1; any other value hides it.
                binding.picSign.setVisible(data.isShowMark == 1)
            }
        }
    }

    /**
     * Tag and sub-tag are used by the logD calls above to label this view's output.
     */
    override val logTag get() = KidsLogTag.AD

    override val logSubTag get() = "直客Banner"
}
