/*
 * Renders a splash ad made of either a video or a single image (static or GIF), wrapped in a
 * bordered frame, with an ad tag and an optional bottom action button. The base class calls
 * onRootViewCreate to bind the views, and the later-called showNative picks the video or image
 * branch from the ad content and sizes the chosen view for the current orientation. Images load
 * through Glide into one of two nested targets that hold weak references to this view and its
 * image view. Each target resizes the image view from the decoded image's intrinsic size before
 * showing it. Failures at any step are reported through the listener's onAdRenderFail.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.drawable.Drawable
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
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import java.lang.ref.WeakReference

/**
 * 小程序开屏的渲染。含有小程序推荐的素材渲染
 */
class SOMAppletSplashRenderView(mPlacementId: String) : SOMAdBaseNativeView(mPlacementId) {

    /**
     * Sizes here are in the layout's design units and are passed to ViewSizeRulesHelp for
     * conversion; the image targets also use the PARENT_VIEW values as size limits, e.g. portrait
     * caps an image at 960 by 1280 units.
     */
    companion object {

        /**
         * 父View-竖屏宽
         */
        const val PARENT_VIEW_PORTRAIT_WIDTH_SIZE = 960f

        /**
         * 父View-竖屏高
         */
        const val PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE = 1280f

        /**
         * 父View-横屏最大宽
         */
        const val PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE = 1480f

        /**
         * 父View-横屏高
         */
        const val PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE = 680f

        /**
         * 视频竖屏宽
         */
        const val PARENT_VIDEO_PORTRAIT_WIDTH_SIZE = 720f

        /**
         * 视频竖屏高
         */
        const val PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE = 1280f

        /**
         * 视频横屏宽
         */
        const val PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE = 1209f

        /**
         * 视频横屏高
         */
        const val PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE = 680f

        /**
         * 视图容器内描边大小
         */
        const val VIEW_CONTAINER_BORDER_MARGIN_SIZE = 14f


        /**
         * 边框宽度
         */
        const val BORDER_WIDTH = 15f


        //底部按钮的属性
        /**
         * 底部按钮的属性--宽度
         */
        const val BOTTOM_BUTTON_VIEW_WIDTH = 568f

        /**
         * 底部按钮的属性--高度
         */
        const val BOTTOM_BUTTON_VIEW_HEIGHT = 132f

        /**
         * 竖屏底部按钮的margin
         */
        const val BOTTOM_BUTTON_PORTRAIT_BOTTOM_MARGIN = 80f

        /**
         * 横屏底部按钮的margin
         */
        const val BOTTOM_BUTTON_LANDSCAPE_BOTTOM_MARGIN = 40f

        /**
         * 底部按钮圆角
         */
        const val BOTTOM_BUTTON_VIEW_RADIUS = 89f

        /**
         * 按钮边宽度
         */
        const val BOTTOM_BUTTON_VIEW_BRODER_WIDTH = 6f
    }

    /**
     * 父控件
     */
    private lateinit var rlParent: RelativeLayout

    /**
     * 布局边框
     */
    private lateinit var rlBorder: RelativeLayout

    /**
     * 视频容器
     */
    private lateinit var lyVideo: LinearLayout

    /**
     * 小猪图片用于展示gif图与静态图
     */
    private lateinit var ivPig: AutoRoundImageView

    /**
     * tips父容器
     */
    private lateinit var rlTips: RelativeLayout

    /**
     * 广告标牌显示
     */
    private lateinit var tvTips: TextView

    /**
     * 广告sign图标
     */
    private lateinit var ivLogo: ImageView

    /**
     * 底部的动作按钮
     */
    private lateinit var tvAction: TextView

    /**
     * Only onError acts; prepare, progress and completion events are ignored by this view.
     */
    override fun getMediaInterface(): MediaInterface {
        return object : MediaInterface {
            override fun onPrepared(duration: Int, remainDuration: Int) {

            }

            override fun onUpdated(remainDuration: Int) {

            }

            override fun onComplete(duration: Int) {

            }

            /**
             * Removing the children of lyVideo drops the player view, and the default drawable set
             * as background fills the same framed area instead.
             */
            override fun onError(what: Int, extra: Int) {
                //如果播放出错，则移除当前的控件，使用默认图片进行替代
                lyVideo.removeAllViews()
                lyVideo.background =
                    BBAdPlatform.getInstance().context.getDrawable(R.drawable.ad_adimage_default)
            }
        }
    }

    /**
     * With splashFullScreenClick true the list is [rlParent, tvAction], so the whole root reacts
     * to taps; otherwise only the action button does, even when it is hidden by handleBottomBtn.
     */
    override fun getClickViewList(): List<View> {
        val clickList: ArrayList<View> = ArrayList()
        //需要根据小程序的点击区域配置进行调取
        val isFullAreaClick = currentPlacementConfig.splashFullScreenClick
        if (isFullAreaClick) {
            //全屏幕允许点击
            clickList.add(rlParent)
            clickList.add(tvAction)
        } else {
            clickList.add(tvAction)
        }
        return clickList
    }

    override fun getLogoView(): ImageView {
        return ivLogo
    }

    override fun getLogoTextView(): TextView {
        return tvTips
    }

    /**
     * 获取控件对应的图片展示总控件集合。
     * @return List<ImageView>
     */
    override fun getImageViewList(): List<ImageView> {
        val imageViewList: ArrayList<ImageView> = arrayListOf(ivPig)
        return imageViewList
    }

    /**
     * 获取广告播放模式下的控件
     * @return ViewGroup
     */
    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * The same layout is returned for both orientations; orientation differences are applied in
     * code in showNative.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return R.layout.ad_self_view_applet_splash
    }

    /**
     * 展示广告的view对象
     *
     * @param adNativeBean AdNativeBean?
     * @param nativeViewCallback IBaseNativeViewListener?
     */
    override fun showNative(
        param: com.ralbetec.jalnoren.ad.core.AdParam.Native,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The base call runs first, before any null check, so it sees the raw arguments even when
        // rendering then fails here.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        // A null bean and a bean without content both fail with code 50021 and return before any
        // view is touched.
        if (null == adNativeBean) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }
        val adContent = adNativeBean.content
        if (null == adContent) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }

        val resources = BBAdPlatform.getInstance().context.resources
        // Orientation is read once here and passed down, so the button margin, the view sizes and
        // the targets' size limits all agree for this render.
        val isScreenVertical =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        //显示广告的标识
        showAdTag(adContent, tvTips)


        //显示对应的视频或者是图片的内容
        if (adContent.isHasVideo) {
            //视频
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            // The video area is sized to 720 by 1280 units in portrait or 1209 by 680 in
            // landscape, a different set from the image sizes below.
            if (isScreenVertical) {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    lyVideo,
                    PARENT_VIDEO_PORTRAIT_WIDTH_SIZE,
                    PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE
                )
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    lyVideo,
                    PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE,
                    PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE
                )
            }
            // The video view gets its own 40-unit corner radius, while showBorderView rounds the
            // border frame at 54.
            ViewSizeRulesHelp.setViewRadius(lyVideo, 40f)
            showBorderView(lyVideo)
        } else {
            //图片
            val imageUrl = adContent.imgList.getOrNull(0)
            // An empty imgList gives null from getOrNull(0), which fails here with 50020; the
            // early return also skips handleBottomBtn, so the button is left as the layout defines
            // it.
            if (imageUrl.isNullOrEmpty()) {
                nativeViewCallback?.onAdRenderFail(
                    50020,
                    CoreErrorCode.getErrorMessage(50020)
                )
                return
            }

            lyVideo.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            // In this branch the border margin is applied before sizing, whereas the video branch
            // sizes first and then adds the border.
            showBorderView(ivPig)
            if (isScreenVertical) {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    ivPig,
                    PARENT_VIEW_PORTRAIT_WIDTH_SIZE,
                    PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE
                )
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    ivPig,
                    PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE,
                    PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE
                )
            }
            //加载图片
            val imageUrlLower = imageUrl.lowercase()
            // The check is on the lowercased URL, so "A.GIF" counts as a GIF, but a URL with
            // anything after ".gif", such as a query string, takes the static drawable path.
            if (imageUrlLower.endsWith(".gif")) {
                // The target keeps only weak references to this view and ivPig, so an image that
                // arrives after they are gone is dropped instead of being applied.
                val target = GifCustomTarget(
                    WeakReference(this),
                    WeakReference(ivPig),
                    param,
                    nativeViewCallback,
                    isScreenVertical
                )
                // Glide is bound to the container's context; the default drawable appears as
                // placeholder and on error, and the target's onLoadFailed still reports the
                // failure.
                Glide.with(container.context)
                    .asGif()
                    .load(imageUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(target)
            } else {
                val target = DrawableCustomTarget(
                    WeakReference(this),
                    WeakReference(ivPig),
                    param,
                    nativeViewCallback,
                    isScreenVertical
                )
                Glide.with(container.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .dontAnimate()
                    .into(target)
            }
        }
        // Reached only when content exists and, for images, a URL was found; the image itself may
        // still be loading at this point.
        handleBottomBtn(adNativeBean, isScreenVertical)
    }

    /**
     * 显示广告标识的背景
     * @param adNativeContentBean AdNativeContentBean
     * @param adTipTextView TextView
     */
    private fun showAdTag(adNativeContentBean: AdNativeContentBean, adTipTextView: TextView) {
        // The tag background is set only when the content object is an AdOwnData with non-blank
        // adLogoText; with any other object type the cast yields null and the tag keeps its layout
        // styling.
        val adOwnData = adNativeContentBean.`object` as? AdPlacement.AdUnit.AdOwnData
        val adLogoText = adOwnData?.adLogoText
        if (!adLogoText.isNullOrBlank()) {
            ShapeBuilder.create().solid(R.color.ad_self_black24).radius(12f).build(adTipTextView)
        }
    }

    /**
     * 处理点击交互元素
     * @param adNativeBean AdNativeBean?
     * @param isScreenVertical Boolean
     */
    fun handleBottomBtn(
        adNativeBean: AdNativeBean?,
        isScreenVertical: Boolean
    ) {
        // A null bean or null content gives a null invokeTypeCode, which is not "NoOperate", so
        // the button is shown with the default text.
        val content = adNativeBean?.content
        val invokeTypeCode = content?.invokeTypeCode
        // Only the exact string "NoOperate" hides the button; any other value, including null,
        // shows it.
        if (invokeTypeCode == "NoOperate") {//不展示按钮
            LogUtil.i { "底部按钮，不展示" }
            tvAction.visibility = View.GONE
        } else {
            var showText = content?.btnText
            // Empty or null btnText falls back to the fixed default text; non-empty text is passed
            // through StringUtil.limitTextByMixedRule with limits 8 and 8.
            if (showText.isNullOrEmpty()) {
                val defaultText = "点击跳转详情"
                showText = defaultText
            } else {
                showText = StringUtil.limitTextByMixedRule(showText, 8, 8)
            }

            LogUtil.i { "底部按钮，展示文字" }
            tvAction.setText(showText)
            // The margin goes only in the bottom slot of the RectF: 80 units in portrait, 40 in
            // landscape, with the button sized 568 by 132 units.
            val itemViewMarginBottom =
                if (isScreenVertical) BOTTOM_BUTTON_PORTRAIT_BOTTOM_MARGIN else BOTTOM_BUTTON_LANDSCAPE_BOTTOM_MARGIN
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                tvAction, BOTTOM_BUTTON_VIEW_WIDTH, BOTTOM_BUTTON_VIEW_HEIGHT,
                RectF(0f, 0f, 0f, itemViewMarginBottom)
            )
            //添加描边
            ShapeBuilder.create()
                .stroke(BOTTOM_BUTTON_VIEW_BRODER_WIDTH, R.color.ad_self_white30)
                .solid(R.color.ad_self_black60).radius(BOTTOM_BUTTON_VIEW_RADIUS).build(tvAction)
            tvAction.visibility = View.VISIBLE
        }


    }

    /**
     * All lateinit fields are assigned here, so any method touching them, including
     * getClickViewList and the media callbacks, must run after this call.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        // Each ID must exist in ad_self_view_applet_splash; findViewById returns null for a
        // missing one, and assigning that null to these non-null fields throws.
        rlParent = rootView.findViewById(R.id.rl_parent)
        rlBorder = rootView.findViewById(R.id.rl_border)
        ivPig = rootView.findViewById(R.id.iv_pig)
        lyVideo = rootView.findViewById(R.id.ly_video_patch_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivLogo = rootView.findViewById(R.id.ad_iv_sign)
        tvAction = rootView.findViewById(R.id.tv_action)
    }

    /**
     * 添加边框
     * @param viewTarget View
     */
    private fun showBorderView(viewTarget: View) {
        //计算视图容器内外间距
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            viewTarget, 0f, 0f,
            RectF(
                VIEW_CONTAINER_BORDER_MARGIN_SIZE,
                VIEW_CONTAINER_BORDER_MARGIN_SIZE,
                VIEW_CONTAINER_BORDER_MARGIN_SIZE,
                VIEW_CONTAINER_BORDER_MARGIN_SIZE
            ))
        //添加描边
        val stroke = BORDER_WIDTH
        // A 15-unit white stroke with radius 54 is drawn on rlBorder, not on viewTarget, so the
        // frame is shared by whichever content view is shown; the target only gets the 14-unit
        // margin on each side.
        val strokeColor = R.color.white
        val shapeBuilder = ShapeBuilder.create().stroke(stroke, strokeColor)
        val roundRadius = 54f
        shapeBuilder.radius(roundRadius).build(rlBorder)
    }

    /**
     * A nested, not inner, class, so it reaches this view only through renderView and cannot keep
     * it alive after the ad is torn down.
     */
    class DrawableCustomTarget constructor(
        private val renderView: WeakReference<SOMAppletSplashRenderView>,
        private val imageViewRef: WeakReference<AutoRoundImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
        private val isScreenVertical: Boolean
    ) :
        BaseGlideTarget<Drawable?>() {

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable?>?
        ) {
            // If the image view was collected, nothing is set and no callback fires, so the
            // listener hears neither success nor failure.
            imageViewRef.get()?.let {
                val originalWidth = resource.intrinsicWidth
                val originalHeight = resource.intrinsicHeight
                // The cap follows orientation: 960 by 1280 units in portrait, 1480 by 680 in
                // landscape.
                val maxWidth =
                    if (isScreenVertical) PARENT_VIEW_PORTRAIT_WIDTH_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE.toInt()
                val maxHeight =
                    if (isScreenVertical) PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE.toInt()
                // These two are fixed whatever the orientation: 1480 units wide from the landscape
                // set and 1280 high from the portrait set.
                val maxWidthReal = PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE
                val maxHeightReal = PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE

                // The caps are converted to pixels with getUnitSize against the image view; the
                // fixed pair goes in height-then-width order, the reverse of the cap pair before
                // it.
                renderView.get()?.calculateAndSetImageViewSize(
                    it, originalWidth, originalHeight, ViewSizeRulesHelp.getUnitSize(it, maxWidth).toInt(),
                    ViewSizeRulesHelp.getUnitSize(it, maxHeight)
                        .toInt(), param,
                    isScreenVertical,
                    ViewSizeRulesHelp.getUnitSize(it, maxHeightReal),
                    ViewSizeRulesHelp.getUnitSize(it, maxWidthReal), null
                )
                // The drawable is set after resizing, so it is first drawn at the new size.
                it.setImageDrawable(resource)
                // Sent only on a successful static image load; the GIF target does not send it.
                callback?.onEventCallBack(1)
            }

        }

        /**
         * Both static and GIF failures report code 50020, the same code used for a missing URL in
         * showNative.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片加载失败" }
            val errorCode = 50020
            callback?.onAdRenderFail(errorCode, CoreErrorCode.getErrorMessage(errorCode))
        }
    }

    /**
     * Differs from DrawableCustomTarget in starting the animation, restoring the placeholder when
     * cleared, and sending no onEventCallBack.
     */
    class GifCustomTarget constructor(
        private val renderView: WeakReference<SOMAppletSplashRenderView>,
        private val imageViewRef: WeakReference<AutoRoundImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
        private val isScreenVertical: Boolean
    ) :
        BaseGlideTarget<GifDrawable?>() {

        override fun onResourceReady(
            resource: GifDrawable,
            transition: Transition<in GifDrawable?>?
        ) {
            // Sizing mirrors DrawableCustomTarget: the same caps and the same fixed 1480 and 1280
            // values, with the GIF's intrinsic size as input.
            imageViewRef.get()?.let {
                val originalWidth = resource.intrinsicWidth
                val originalHeight = resource.intrinsicHeight
                val maxWidth =
                    if (isScreenVertical) PARENT_VIEW_PORTRAIT_WIDTH_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE.toInt()
                val maxHeight =
                    if (isScreenVertical) PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE.toInt() else PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE.toInt()
                val maxWidthReal = PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE
                val maxHeightReal = PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE


                renderView.get()?.calculateAndSetImageViewSize(it, originalWidth, originalHeight, ViewSizeRulesHelp.getUnitSize(it, maxWidth).toInt(),
                    ViewSizeRulesHelp.getUnitSize(it, maxHeight).toInt(), param,
                    isScreenVertical,
                    ViewSizeRulesHelp.getUnitSize(it, maxHeightReal),
                    ViewSizeRulesHelp.getUnitSize(it, maxWidthReal), null)
                it.setImageDrawable(resource)
                // Playback is started by hand after the drawable is set.
                resource.start()
            }
        }

        /**
         * When Glide clears this target, the image view shows the given placeholder instead of
         * keeping the old GIF frame.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            imageViewRef.get()?.setImageDrawable(placeholder)
        }

        /**
         * Only the failure is reported here; the error drawable is shown by Glide, given that
         * error(...) was set in showNative.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "GIF 图片加载失败" }
            val errorCode = 50020
            callback?.onAdRenderFail(errorCode, CoreErrorCode.getErrorMessage(errorCode))
        }
    }
}
