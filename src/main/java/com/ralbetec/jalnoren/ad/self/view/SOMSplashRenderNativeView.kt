/*
 * Renders a self-owned splash ad from the ad_self_view_splash layout. onRootViewCreate binds the
 * lateinit views, so it must run before showNative or any getter that returns them. showNative
 * reports render failure 50021 when there is no bean or content. Otherwise it sets the button hint
 * and ad tag, sizes the click area by screen orientation, and shows either the video container or
 * a Glide-loaded image. For image ads, sizing waits until parentRl has been laid out. The
 * clickable region is the whole overlay or only the bottom area, depending on the placement's
 * splashFullScreenClick flag.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.res.Configuration
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.ad.self_owned_media.R

/**
 * 开屏渲染主类，主要用来展示开屏场景的 UI 表现
 */
class SOMSplashRenderNativeView(placementId: String) :
    SOMAdBaseNativeView(placementId) {


    override fun getLayoutRes(isLandscape: Boolean) = R.layout.ad_self_view_splash

    /**
     * 所有广告浮层
     */
    private lateinit var parentRl: RelativeLayout
    private lateinit var contentIv: ImageView

    /**
     * 底部 click_area
     */
    private lateinit var rlBottomClickArea: RelativeLayout
    private lateinit var clickRl: RelativeLayout
    private lateinit var bearPawIv: ImageView
    private lateinit var clickHintLl: LinearLayout
    private lateinit var clickHintTv: TextView

    /**
     * 广告标识文字
     */
    private lateinit var adLogoTv: TextView
    private lateinit var adLogoIv: ImageView

    /**
     * 视频容器
     */
    private lateinit var lyVideo: LinearLayout

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        parentRl = rootView.findViewById(R.id.parentRl)
        contentIv = rootView.findViewById(R.id.contentIv)
        rlBottomClickArea = rootView.findViewById(R.id.rl_bottom_click_area)
        clickRl = rootView.findViewById(R.id.clickRl)
        bearPawIv = rootView.findViewById(R.id.bearPawIv)
        clickHintLl = rootView.findViewById(R.id.clickHintLl)
        clickHintTv = rootView.findViewById(R.id.clickHintTv)
        adLogoTv = rootView.findViewById(R.id.adTipTextView)
        adLogoIv = rootView.findViewById(R.id.ad_splash_iv_sign)
        lyVideo = rootView.findViewById(R.id.ly_video)
    }

    override fun getLogoView(): ImageView {
        return adLogoIv
    }

    override fun getLogoTextView(): TextView {
        return adLogoTv
    }

    override fun getImageViewList(): List<ImageView>? {
        return listOf(contentIv)
    }

    override fun getClickViewList(): MutableList<View> {
        // With full-screen click enabled, only the whole overlay parentRl is registered for
        // clicks; otherwise only the bottom clickRl is registered.
        val isSplashFullScreenClick = currentPlacementConfig.splashFullScreenClick
        val viewList = mutableListOf<View>()
        return if (isSplashFullScreenClick) {
            viewList.add(parentRl)
            viewList
        } else {
            viewList.add(clickRl)
            viewList
        }
    }

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    override fun viewShowRulesReverse(): Boolean {
        return true
    }

    // 根据横竖屏对BottomClickArea进行预处理
    private fun bottomClickArea(adNativeContentBean: AdNativeContentBean, landscape: Boolean) {
        if (landscape) {
            // A negative configured margin falls back to 66f. For example, -1 gives 66f and 0
            // gives a zero bottom margin.
            val marginBottom = if (BBAdPlatform.getInstance().adConfig.ownSplashBottomClickAreaMarginBottom >= 0) {
                BBAdPlatform.getInstance().adConfig.ownSplashBottomClickAreaMarginBottom.toFloat()
            } else {
                66f
            } //横版--变为居中
            //调整marginBottom
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlBottomClickArea, 0f, 0f, RectF(0f, 0f, 0f, marginBottom))
            clickHintLl.gravity = Gravity.CENTER
        } else {
            // Portrait passes 162f as the second size argument with zero margins. The casts below
            // require both children to sit in a LinearLayout, or they throw ClassCastException.
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlBottomClickArea, 0f, 162f, RectF(0f, 0f, 0f, 0f)) //竖版--变为按钮样式+标头
            (bearPawIv.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START or Gravity.CENTER_VERTICAL
            (clickHintTv.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        //设置点击区域
        if (adNativeContentBean.invokeTypeCode == "NoOperate") {
            clickRl.visibility = View.GONE
        } else {
            clickRl.visibility = View.VISIBLE
        }
    }

    /**
     * 显示广告标志
     */
    private fun showAdTag(adNativeContentBean: AdNativeContentBean, adTipTextView: TextView) {
        val ownData = adNativeContentBean.`object` as? AdPlacement.AdUnit.AdOwnData
        // Styling is applied only when the content object is AdOwnData with non-empty logo text;
        // otherwise the tag view keeps its layout style.
        if (ownData?.adLogoText?.isEmpty() == false) {
            ShapeBuilder.create(adTipTextView)
                .solid(R.color.ad_self_black24)
                .radius(12f)
                .build(adTipTextView)
        }
    }

    // 按素材宽高比例在容器内计算内容图片的尺寸
    private fun layoutContentView(
        view: SOMSplashRenderNativeView,
        bean: AdNativeContentBean
    ) {
        // Before the first layout pass the sizes are 0, so screen dimensions are used instead. For
        // example, a width of 0 becomes the screen width.
        var layoutWidth = view.parentRl.width
        var layoutHeight = view.parentRl.height
        val parentScreenWidth = ViewSizeRulesHelp.getScreenWidthSize(view.parentRl)
        val parentScreenHeight = ViewSizeRulesHelp.getScreenHeightSize(view.parentRl)
        if (layoutWidth <= 0) {
            layoutWidth = parentScreenWidth
        }
        if (layoutHeight <= 0) {
            layoutHeight = parentScreenHeight
        }
        val contentSize: Pair<Int, Int> =
            ViewSizeRulesHelp.calculateViewSizeForContainerRatio(
                bean.width,
                bean.height,
                layoutWidth,
                layoutHeight,
                true
            )
        // The computed pair is applied as the content image's width and height.
        ViewSizeRulesHelp.adapterViewMarginPadding(view.contentIv, contentSize.first.toFloat(), contentSize.second.toFloat())
    }

    private fun viewEventProcess(
        adNativeContentBean: AdNativeContentBean,
        showImage: Boolean = true,
        isLandscape: Boolean
    ) {
        if (showImage) {
            // Posting defers sizing until parentRl has been measured, so the real container size
            // is usually available instead of the screen fallback.
            parentRl.post {
                layoutContentView(this, adNativeContentBean)
            }
        }
        //处理点击区域交互样式
        bottomClickArea(adNativeContentBean, isLandscape)
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?,
    ) {
        // The base class runs first, so a failure callback below is reported only after that
        // common setup.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        // A null bean and a bean without content both report 50021.
        if (adNativeBean == null) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean != null) {
            val btnText: String = adNativeContentBean.btnText
            clickHintTv.text = if (btnText.isNotEmpty()) {
                // A non-empty button text is shortened with limits of 10 and 10; an empty one is
                // replaced by a fixed default hint.
                StringUtil.limitTextByMixedRule(btnText, 10, 10)
            } else {
                "点击跳转详情"
            }
            clickHintTv.visibility = View.VISIBLE
            showAdTag(adNativeContentBean, adLogoTv)
            //图片与视频展示处理
            //处理视频广告模块
            val openByVideo = adNativeContentBean.isHasVideo
            // Any orientation other than portrait, including undefined, takes the landscape path.
            // showImage is false for video ads, so their image is never sized.
            if (container.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                clickHintTv.visibility = View.VISIBLE
                viewEventProcess(adNativeContentBean, !openByVideo, false)
            } else {
                viewEventProcess(adNativeContentBean, !openByVideo, true)
            }

            if (openByVideo) {
                lyVideo.visibility = View.VISIBLE
                contentIv.visibility = View.GONE
            } else {
                //处理图片模块
                lyVideo.visibility = View.GONE
                contentIv.visibility = View.VISIBLE
                // Image ads need at least one entry in imgList; without one the render fails with
                // 50020.
                val url = adNativeContentBean.imgList.getOrNull(0)
                if (url == null) {
                    nativeViewCallback?.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020))
                    return
                }
                // The suffix check ignores case, so "a.GIF" is loaded as a GIF. The placeholder
                // and error image are the same default drawable.
                if (url.endsWith(".gif", true)) {
                    Glide.with(container.context).asGif()
                } else {
                    Glide.with(container.context).asDrawable()
                }.load(url).placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(contentIv)
            }
        } else {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
        }

    }
}
