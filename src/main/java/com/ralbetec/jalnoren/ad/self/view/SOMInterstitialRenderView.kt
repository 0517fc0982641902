/*
 * Renders a self-owned interstitial ad, either a video or a single image with an optional action
 * button, into an inflated layout. The base class inflates the layout, and onRootViewCreate must
 * run first because it binds every lateinit view. showNative then checks the bean and stores the
 * no-operate and auto-close flags, which getClickViewList, the media callbacks, showBorderView and
 * handleBottomBtn all read. It positions the close button by orientation and then takes either the
 * video branch or the image branch. In the image branch a Glide target sizes the view once the
 * picture arrives and reports event 1.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView

import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Interstitial renderer whose view accessors give the base class the logo, media, close, replay
 * and click targets, all bound in onRootViewCreate.
 */
class SOMInterstitialRenderView(mPlacementId: String) :
    SOMAdBaseNativeView(mPlacementId) {

    /**
     * Every lateinit view is assigned in onRootViewCreate, so reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lyVideo: LinearLayout
    private lateinit var rlParent: RelativeLayout
    private lateinit var rlBorder: RelativeLayout
    private lateinit var ivPig: AutoRoundImageView
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView
    private lateinit var ivLogo: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var ivAction: ImageView
    private lateinit var tvAction: TextView
    private lateinit var rlReplayMark: RelativeLayout
    private lateinit var rlReplay: RelativeLayout
    private lateinit var placeHolder: View
    /**
     * Copied from param.isAutoClose in showNative. When it is true, the close button and
     * placeholder are hidden and the replay overlay is never sized or shown.
     */
    private var isAutoClose = false
    /**
     * Set to true in showNative when invokeTypeCode equals "NoOperate". Once set, it empties the
     * click list and hides both bottom buttons.
     */
    private var noOperateInvokeTypeCode = false

    override fun getLogoView(): ImageView = ivLogo
    override fun getLogoTextView() = tvTips
    /**
     * Only the still-image view is listed here. The action image is returned separately for Glide
     * clearing because handleBottomBtn may load a remote button picture into it.
     */
    override fun getImageViewList(): List<ImageView> = listOf(ivPig)
    override fun getExtraGlideClearList(): List<ImageView> = listOf(ivAction)
    override fun getReplayView(): View = rlReplay
    override fun getVideoLayout(): ViewGroup = lyVideo
    override fun getCloseViewList(): List<View> =
        buildList {
            add(ivClose)
        }

    /**
     * Returns one layout for both orientations. Orientation differences are applied afterwards
     * through RelativeLayout rule changes in showNative.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return R.layout.ad_self_view_interstitial
    }

    /**
     * Reads flags that showNative sets, so the result matches the ad only when it is requested
     * after showNative has run.
     */
    override fun getClickViewList(): List<View> =
        buildList {
            if (noOperateInvokeTypeCode) {
                //无操作类型，不可点击
                return@buildList
            }
            // The placement config decides the click area: the image, the video container and both
            // action views, or only the two action views.
            if (currentPlacementConfig.interstitialFullViewClick) {
                //插屏全屏点击，整个视图均可点击
                add(ivPig)
                add(lyVideo)
                add(ivAction)
                add(tvAction)
            } else {
                //动作图、文字按钮可点击
                add(ivAction)
                add(tvAction)
            }
        }

    /**
     * Hides the replay overlay while a video plays and shows it when playback ends.
     */
    override fun getMediaInterface(): MediaInterface {
        return object : MediaInterface {
            override fun onPrepared(duration: Int, remainDuration: Int) {
                // Hides the overlay and drops its listener so it neither covers nor intercepts
                // touches on the playing video.
                rlReplayMark.visibility = View.GONE
                rlReplayMark.isClickable = false
                rlReplayMark.setOnClickListener(null)
            }

            override fun onUpdated(remainDuration: Int) {
            }

            override fun onComplete(duration: Int) {
                // Auto-closing interstitials never offer a replay, so completion leaves the
                // overlay hidden.
                if (isAutoClose) {
                    return
                }

                rlReplayMark.visibility = View.VISIBLE
                // A clickable view with a no-op listener consumes touches, so taps on the finished
                // video stop at the overlay and do not reach the click views beneath it.
                rlReplayMark.isClickable = true
                rlReplayMark.setOnClickListener { }
            }

            override fun onError(what: Int, extra: Int) {
                // Removes whatever the player added and falls back to the default ad image as the
                // container background.
                lyVideo.removeAllViews()
                lyVideo.setBackground(
                    BBAdPlatform.getInstance().context.getDrawable(R.drawable.ad_adimage_default)
                )
            }
        }
    }

    /**
     * Only styles the tag view: 40-unit height, size-26 white text, 12-radius dark fill. It does
     * this only when the ad data is AdOwnData with a non-blank logo text. It never sets the text
     * itself.
     */
    private fun showAdTag(adNativeContentBean: AdNativeContentBean, adTagView: TextView) {
        val adTagText = (adNativeContentBean.`object` as? AdPlacement.AdUnit.AdOwnData)?.adLogoText
        if (!adTagText.isNullOrBlank()) {
            adTagView.gravity = Gravity.CENTER
            adTagView.height = ViewSizeRulesHelp.unit2Px(adTagView, 40f).toInt()
            ViewSizeRulesHelp.adapterTextSize(adTagView, 26)
            adTagView.setTextColor(adTagView.context.getColor(R.color.white))
            ShapeBuilder.create().solid(R.color.ad_self_black24).radius(12f)
                .build(adTagView)
        }
    }

    private fun showBorderView() {
        // Insets the video by 14 units on every side so that the 15-unit white stroke drawn on
        // rlBorder frames it.
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            lyVideo,
            0f,
            0f,
            RectF(VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE)
        )
        if (!isAutoClose) {
            // The replay overlay gets the same 14-unit inset so it covers exactly the video area
            // inside the border.
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlReplayMark,
                0f,
                0f,
                RectF(VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE)
            )
        }
        ShapeBuilder.create().stroke(BORDER_WIDTH, R.color.white).radius(54f)
            .build(rlBorder)
    }

    /**
     * super runs first; the base class may set up state before the child views are looked up.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        rlBorder = rootView.findViewById(R.id.rl_border)
        ivPig = rootView.findViewById(R.id.iv_pig)
        lyVideo = rootView.findViewById(R.id.ly_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivLogo = rootView.findViewById(R.id.ad_iv_sign)
        ivClose = rootView.findViewById(R.id.iv_close)
        ivAction = rootView.findViewById(R.id.iv_action)
        tvAction = rootView.findViewById(R.id.tv_action)
        rlReplayMark = rootView.findViewById(R.id.rl_replay_mark)
        rlReplay = rootView.findViewById(R.id.rl_replay)
        placeHolder = rootView.findViewById(R.id.view_placeholder)
    }

    override fun showNative(
        param: AdParam.Native,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // super runs before validation, so base setup happens even for beans that are rejected
        // below.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        // A missing bean and missing content both report 50021 and stop before any view changes.
        if (adNativeBean == null) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean == null) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }

        // Plain string equality, so a different case or extra spaces do not count as no-operate.
        if (adNativeContentBean.invokeTypeCode == "NoOperate") {
            noOperateInvokeTypeCode = true
        }

        // Styling the tag here means a bean that fails later in the image branch still leaves the
        // tag styled.
        showAdTag(adNativeContentBean, tvTips)

        // Orientation is read from the container's context configuration at render time. It is not
        // re-evaluated later.
        val isScreenVertical =
            container.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        isAutoClose = param.isAutoClose

        // Portrait puts the close button above the content's end edge and the placeholder below
        // its left edge. Landscape puts the close button to the right of the content's top and the
        // placeholder to its left.
        if (!isAutoClose) {
            ivClose.visibility = View.VISIBLE
            placeHolder.visibility = View.VISIBLE
            // The 24-unit gap is converted to pixels once and used for whichever margin the chosen
            // orientation needs.
            val viewMarginSize = ViewSizeRulesHelp.getUnitSize(ivClose, CLOSE_PARENT_VIEW_MARGIN_SIZE).toInt()
            if (isScreenVertical) {
                (ivClose.layoutParams as? RelativeLayout.LayoutParams)?.let {
                    // Rules from the other orientation are removed first, because leftover
                    // ALIGN_TOP/RIGHT_OF rules would combine with the new ones and misplace the
                    // button.
                    it.removeRule(RelativeLayout.ALIGN_TOP)
                    it.removeRule(RelativeLayout.RIGHT_OF)
                    it.addRule(RelativeLayout.ALIGN_END, R.id.contentRl)
                    it.addRule(RelativeLayout.ABOVE, R.id.contentRl)
                    it.bottomMargin = viewMarginSize
                    // Clears the landscape left margin so a reused params object does not keep it.
                    it.leftMargin = 0
                    ivClose.layoutParams = it
                }
                (placeHolder.layoutParams as? RelativeLayout.LayoutParams)?.let {
                    it.removeRule(RelativeLayout.ALIGN_TOP)
                    it.removeRule(RelativeLayout.LEFT_OF)
                    it.addRule(RelativeLayout.ALIGN_LEFT, R.id.contentRl)
                    it.addRule(RelativeLayout.BELOW, R.id.contentRl)
                    it.topMargin = viewMarginSize
                    placeHolder.layoutParams = it
                }
            } else {
                (ivClose.layoutParams as? RelativeLayout.LayoutParams)?.let {
                    // Mirrors the portrait case: it strips ALIGN_END/ABOVE and zeroes bottomMargin
                    // before applying the landscape rules.
                    it.removeRule(RelativeLayout.ALIGN_END)
                    it.removeRule(RelativeLayout.ABOVE)
                    it.addRule(RelativeLayout.ALIGN_TOP, R.id.contentRl)
                    it.addRule(RelativeLayout.RIGHT_OF, R.id.contentRl)
                    it.leftMargin = viewMarginSize
                    it.bottomMargin = 0
                    ivClose.layoutParams = it
                }
                (placeHolder.layoutParams as? RelativeLayout.LayoutParams)?.let {
                    it.removeRule(RelativeLayout.ALIGN_LEFT)
                    it.removeRule(RelativeLayout.BELOW)
                    it.addRule(RelativeLayout.ALIGN_TOP, R.id.contentRl)
                    it.addRule(RelativeLayout.LEFT_OF, R.id.contentRl)
                    it.rightMargin = viewMarginSize
                    placeHolder.layoutParams = it
                }
            }
        } else {
            ivClose.visibility = View.GONE
            placeHolder.visibility = View.GONE
        }

        // Video ads hide the still image and size the container to 720x1280 units in portrait or
        // 1209x680 in landscape. The replay overlay is sized to match unless the ad auto-closes.
        if (adNativeContentBean.isHasVideo) {
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE

            if (isScreenVertical) {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    lyVideo,
                    PARENT_VIDEO_PORTRAIT_WIDTH_SIZE,
                    PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE
                )
                if (!isAutoClose) {
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                        rlReplayMark,
                        PARENT_VIDEO_PORTRAIT_WIDTH_SIZE,
                        PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE
                    )
                }
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    lyVideo,
                    PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE,
                    PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE
                )
                if (!isAutoClose) {
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                        rlReplayMark,
                        PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE,
                        PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE
                    )
                }
            }
            // Rounds the video corners by 40 units. The overlay gets the same radius below so the
            // two stay aligned.
            ViewSizeRulesHelp.setViewRadius(lyVideo, 40f)
            showBorderView()
            if (!isAutoClose) {
                ViewSizeRulesHelp.setViewRadius(rlReplayMark, 40f)
                // The round dark replay button is styled only when a replay can actually appear.
                ShapeBuilder.create().solid(R.color.ad_self_black60).radius(186f)
                    .build(rlReplay)
            }

        } else {
            // Only the first entry of imgList is used. A null or empty path reports 50020 and
            // returns, which also skips handleBottomBtn.
            lyVideo.visibility = View.GONE
            ivPig.visibility = View.VISIBLE

            val imgPath = adNativeContentBean.imgList.firstOrNull()
            if (imgPath.isNullOrEmpty()) {
                nativeViewCallback?.onAdRenderFail(
                    50020,
                    CoreErrorCode.getErrorMessage(50020)
                )
                return
            }

            // Provisional sizing: a fixed 960-unit width in portrait, or a fixed 680-unit height
            // in landscape, with the other side wrapping. The Glide targets resize the view once
            // the real image dimensions are known.
            if (isScreenVertical) {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    ivPig,
                    PARENT_VIEW_PORTRAIT_WIDTH_SIZE,
                    ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
                )
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    ivPig,
                    ViewGroup.LayoutParams.WRAP_CONTENT.toFloat(),
                    PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE
                )
            }
            // Case-insensitive suffix test. For example, "banner.GIF" is lowercased to
            // "banner.gif" and takes the GIF path.
            val isGif = imgPath.lowercase(Locale.ROOT).endsWith(".gif")
            if (isGif) {
                // The render view and image view are held weakly, so a pending Glide request does
                // not keep them alive after the ad is gone.
                val target = GifCustomTarget(
                    WeakReference(this),
                    WeakReference(ivPig),
                    param,
                    nativeViewCallback,
                    isScreenVertical
                )
                Glide.with(container.context)
                    .asGif()
                    .load(imgPath)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(target)
            } else {
                val target = DrawableCustomTarget(WeakReference(this),
                    WeakReference(ivPig),
                    param,
                    nativeViewCallback,
                    isScreenVertical)
                // dontAnimate stops Glide from cross-fading between the placeholder and the loaded
                // image.
                Glide.with(container.context)
                    .load(imgPath)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .dontAnimate()
                    .into(target)
            }
        }
        // Runs for video ads and for image ads with a path. Image loading is asynchronous, so the
        // button is usually set up before either target fires.
        handleBottomBtn(container.context, adNativeBean, ivAction)
    }

    /**
     * Glide target for GIF images. It reports 50020 on failure; on success it sizes the image
     * view, shows the animation, reports event 1 and starts playback.
     */
    class GifCustomTarget(private val renderView: WeakReference<SOMInterstitialRenderView>,
                          private val imageViewRef: WeakReference<AutoRoundImageView>,
                          private val param: AdParam.Native,
                          private val callback: IBaseNativeViewListener?,
                          private val isScreenVertical: Boolean) : BaseGlideTarget<GifDrawable>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e(::getGifLoadFailedMessage)
            callback?.onAdRenderFail(
                50020,
                CoreErrorCode.getErrorMessage(50020)
            )
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // Shows Glide's placeholder when the request is cleared, so a recycled view does not
            // keep a stale frame.
            imageViewRef.get()?.setImageDrawable(placeholder)
        }

        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
            imageViewRef.get()?.let { imageView ->
                val intrinsicWidth = resource.intrinsicWidth
                val intrinsicHeight = resource.intrinsicHeight
                // Limits are 960 wide by 1280 high in portrait, or 1480 wide by 680 high in
                // landscape, in layout units. They are converted to pixels for
                // calculateAndSetImageViewSize.
                val maxWidth = ViewSizeRulesHelp.getUnitSize(imageView, if (isScreenVertical)PARENT_VIEW_PORTRAIT_WIDTH_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE.toInt()).toInt()
                val maxHeight = ViewSizeRulesHelp.getUnitSize(imageView, if (isScreenVertical)PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE.toInt()).toInt()
                // If the render view has already been collected, sizing is skipped but the
                // drawable is still set and the event is still reported.
                renderView.get()?.calculateAndSetImageViewSize(imageView, intrinsicWidth, intrinsicHeight, maxWidth, maxHeight, param, isScreenVertical, ViewSizeRulesHelp.getUnitSize(imageView,
                    PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE),
                    ViewSizeRulesHelp.getUnitSize(imageView,
                        PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE), null)
                imageView.setImageDrawable(resource)
                callback?.onEventCallBack(1)
                // Because the drawable is placed through a custom target, the animation runs only
                // after this explicit start().
                resource.start()
            }
        }

        private fun getGifLoadFailedMessage(): String = "GIF 图片加载失败"
    }

    /**
     * Same flow as GifCustomTarget for static drawables, without starting an animation and without
     * its own onLoadCleared.
     */
    class DrawableCustomTarget(private val renderView: WeakReference<SOMInterstitialRenderView>,
                               private val imageViewRef: WeakReference<AutoRoundImageView>,
                               private val param: AdParam.Native,
                               private val callback: IBaseNativeViewListener?,
                               private val isScreenVertical: Boolean) : BaseGlideTarget<Drawable>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e(::getLoadFailedMessage)
            callback?.onAdRenderFail(
                50020,
                CoreErrorCode.getErrorMessage(50020)
            )
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            imageViewRef.get()?.let { imageView ->
                val intrinsicWidth = resource.intrinsicWidth
                val intrinsicHeight = resource.intrinsicHeight
                // Uses the same orientation limits as the GIF target: 960x1280 portrait, 1480x680
                // landscape.
                val maxWidth = ViewSizeRulesHelp.getUnitSize(imageView, if (isScreenVertical)PARENT_VIEW_PORTRAIT_WIDTH_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE.toInt()).toInt()
                val maxHeight = ViewSizeRulesHelp.getUnitSize(imageView, if (isScreenVertical)PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE.toInt()).toInt()
                renderView.get()?.calculateAndSetImageViewSize(imageView, intrinsicWidth, intrinsicHeight, maxWidth, maxHeight, param, isScreenVertical, ViewSizeRulesHelp.getUnitSize(imageView,
                    PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE),
                    ViewSizeRulesHelp.getUnitSize(imageView,
                        PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE), null)
                imageView.setImageDrawable(resource)
                callback?.onEventCallBack(1)
            }
        }

        private fun getLoadFailedMessage(): String = "视频贴片加载失败"
    }

    /**
     * Priority order: no-operate hides both button views; otherwise a non-blank btnPic shows an
     * image button; otherwise a text button is shown.
     */
    fun handleBottomBtn(content: Context, adNativeBean: AdNativeBean?, iv: ImageView) {
        val data = adNativeBean?.content
        if (noOperateInvokeTypeCode) {
            //无操作类型，不展示底部按钮
            LogUtil.i(::getHiddenBottomBtnMessage)
            iv.visibility = View.GONE
            tvAction.visibility = View.GONE
            return
        }
        // orEmpty turns a null bean, content or btnPic into "", which the blank check below treats
        // as having no picture.
        val actionBtnPic = data?.btnPic.orEmpty()
        if (!actionBtnPic.isBlank()) {
            LogUtil.i(::getImageBottomBtnMessage)
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Paths starting with "res/img/" are decoded synchronously from assets and set as the
            // background. Anything else is loaded by Glide into the image's content. In either
            // case tvAction's visibility is left as the layout set it.
            if (actionBtnPic.startsWith("res/img/")) {
                iv.background = BitmapDrawable(
                    BBAdPlatform.getInstance().context.resources,
                    BitmapUtil.getBitmapFromAssets(
                        BBAdPlatform.getInstance().context,
                        actionBtnPic
                    )
                )
            } else {
                Glide.with(content)
                    .load(actionBtnPic)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(iv)
            }
            return
        }
        // Only an empty or missing btnText falls back to the default label. A whitespace-only text
        // is non-empty and still goes through limitTextByMixedRule with the 8, 8 arguments.
        val actionText = data?.btnText?.takeIf { it.isNotEmpty() }
            ?.let { StringUtil.limitTextByMixedRule(it, 8, 8) } ?: "点击跳转详情"
        LogUtil.i(::getTextBottomBtnMessage)
        iv.visibility = View.GONE
        tvAction.text = actionText
        // The text button gets a 6-unit translucent white stroke, a translucent black fill and an
        // 89-unit corner radius.
        ShapeBuilder.create().stroke(BOTTOM_BUTTON_VIEW_BRODER_WIDTH, R.color.ad_self_white30)
            .solid(R.color.ad_self_black40).radius(89f).build(tvAction)
        tvAction.visibility = View.VISIBLE
    }

    /**
     * Sizes are layout units that ViewSizeRulesHelp converts to pixels for the current screen.
     */
    companion object {
        //插屏视频竖版宽度
        const val PARENT_VIDEO_PORTRAIT_WIDTH_SIZE = 720f
        //插屏视频竖版高度
        const val PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE = 1280f
        //插屏视频横版宽度
        const val PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE = 1209f
        //插屏视频横版高度
        const val PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE = 680f
        //插屏图片竖版最大宽度
        const val PARENT_VIEW_PORTRAIT_WIDTH_SIZE = 960f
        //插屏图片竖版最大高度
        const val PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE = 1280f
        //插屏图片横版最大宽度
        const val PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE = 1480f
        //插屏图片横版最大高度
        const val PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE = 680f
        //关闭按钮边距
        const val CLOSE_PARENT_VIEW_MARGIN_SIZE = 24f
        //底部动作按钮宽度
        const val BOTTOM_BUTTON_VIEW_WIDTH = 556f
        //底部动作按钮高度
        const val BOTTOM_BUTTON_VIEW_HEIGHT = 120f
        //底部动作按钮边框宽度
        const val BOTTOM_BUTTON_VIEW_BRODER_WIDTH = 6f
        //视频边距
        const val VIDEO_BORDER_MARGIN_SIZE = 14f
        //边框宽度
        const val BORDER_WIDTH = 15f

        private fun getHiddenBottomBtnMessage(): String = "底部按钮，不展示"

        private fun getImageBottomBtnMessage(): String = "底部按钮，展示网络图片"

        private fun getTextBottomBtnMessage(): String = "底部按钮，展示文字"

    }
}
