/*
 * Renders a native ad into a layout that shows either a video container or a main image, with a
 * floating action area laid over it. showNative reads the ad content, picks the video or image
 * path, starts the main image load through Glide into one of two nested targets, and fills either
 * the full function area (when a title exists) or the compact easy one. The targets hold weak
 * references to this view and its image views; once the image arrives they post to the parent so
 * sizing and an optional blurred backdrop use the parent's current size. isEasyViewMode and
 * noOperateInvokeTypeCode are written by showNative and read by the click-view and logo hooks, and
 * failures go to the listener's onAdRenderFail.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.graphics.Bitmap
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
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import java.lang.ref.WeakReference

/**
 *Describe: 视频贴片布局（支持静态图片和GIF动态图展示）
 *
 */
internal class SOMMvVideoRenderView(mPlacementId: String) :
    SOMAdBaseNativeView(mPlacementId) {

    /**
     * 一个用于容纳用户操作组件的浮动容器
     */
    private lateinit var rlFuncton: RelativeLayout


    /**
     * 一个用于容纳用户操作组件的浮动容器 独立版的
     */
    private lateinit var rlEasyFuncton: RelativeLayout

    /**
     * 标题的文本组件
     */
    private lateinit var tvTitle: TextView

    /**
     * 简介的文本组件
     */
    private lateinit var tvDesc: TextView

    /**
     * 小的图标组件
     */
    private lateinit var ivSmallIcon: ImageView

    /**
     * 大的展示图片的组件
     */
    private lateinit var ivPig: ImageView

    /**
     * 放大的图片，在 ivPig 下面一层 用来形成背景的
     */
    private lateinit var ivPigBg: ImageView

    /**
     * 行动按钮
     */
    private lateinit var tvAction: TextView

    /**
     * 行动按钮 独立版的
     */
    private lateinit var tvEasyAction: TextView

    /**
     * tips文本
     */
    private lateinit var tvTips: TextView

    /**
     * tips文本 独立版的
     */
    private lateinit var tvEasyTips: TextView

    /**
     * tips的图标组件
     */
    private lateinit var ivTips: ImageView

    /**
     * tips的图标组件 独立版的
     */
    private lateinit var ivEasyTips: ImageView

    /**
     * 展示视频的布局容器
     */
    private lateinit var lyVideo: LinearLayout

    /**
     * 主视图的容器的
     */
    private lateinit var rlParent: RelativeLayout

    /**
     * tips区域的容器
     */
    private lateinit var rlTips: RelativeLayout

    /**
     * tips区域的容器 独立版的
     */
    private lateinit var rlEasyTips: RelativeLayout

    /**
     * 是否独立版的
     */
    private var isEasyViewMode: Boolean = false

    /**
     * 是否为无操作（NoOperate）类型
     */
    private var noOperateInvokeTypeCode = false

    /**
     * Binds every lateinit view field from the inflated root; this must run before showNative or
     * any getter touches them, otherwise Kotlin throws UninitializedPropertyAccessException. Both
     * the normal and the easy sets are bound because showNative decides later which one is
     * visible.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        this.rlParent = rootView.findViewById(R.id.rl_parent)
        this.ivPig = rootView.findViewById(R.id.iv_pig)
        this.ivPigBg = rootView.findViewById(R.id.iv_pig_bg)
        this.lyVideo = rootView.findViewById(R.id.ly_video_patch_video)

        // 构造底部用户模块 控件
        this.rlTips = rootView.findViewById(R.id.rl_tips)
        this.tvTips = rootView.findViewById(R.id.tv_tips)
        this.ivTips = rootView.findViewById(R.id.ad_iv_sign)
        this.rlFuncton = rootView.findViewById(R.id.rl_function_area)
        this.ivSmallIcon = rootView.findViewById(R.id.iv_small_icon)
        this.tvTitle = rootView.findViewById(R.id.tv_title)
        this.tvDesc = rootView.findViewById(R.id.tv_desc)
        this.tvAction = rootView.findViewById(R.id.tv_action)

        //独立版控件初始化
        this.rlEasyFuncton = rootView.findViewById(R.id.rl_function_area_easy)
        this.tvEasyAction = rootView.findViewById(R.id.tv_action_easy)
        this.rlEasyTips = rootView.findViewById(R.id.rl_tips_easy)
        this.tvEasyTips = rootView.findViewById(R.id.tv_tips_easy)
        this.ivEasyTips = rootView.findViewById(R.id.ad_iv_sign_easy)
    }

    /**
     * Builds a fresh list on each call. For a NoOperate ad it is empty, so no view is registered
     * for clicks; otherwise both function areas are always included and videoPatchFullViewClick
     * only decides whether rlParent is added too. The flag it reads is set in showNative, so the
     * result follows the latest render.
     */
    override fun getClickViewList(): MutableList<View> {
        val viewList: MutableList<View> = mutableListOf()

        // 获取点击View集合
        if (noOperateInvokeTypeCode) return viewList
        if (currentPlacementConfig.videoPatchFullViewClick) {
            //如果需要大图点击的话
            viewList.add(rlParent)
            viewList.add(rlFuncton)
            viewList.add(rlEasyFuncton)
        } else {
            //默认只使用用户操作区
            viewList.add(rlFuncton)
            viewList.add(rlEasyFuncton)
        }
        return viewList
    }

    /**
     * The same layout is used in both orientations; isLandscape is not consulted.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int = R.layout.ad_self_view_mv_video

    /**
     * The icon is loaded directly into ivSmallIcon in showNative rather than through a custom
     * target, so it is listed here apart from the main image views.
     */
    override fun getExtraGlideClearList(): List<ImageView> = listOf(ivSmallIcon)

    /**
     * The main image and its blurred backdrop, the two views the nested targets write into.
     */
    override fun getImageViewList(): List<ImageView> = listOf(ivPig, ivPigBg)

    /**
     * Picks the sign icon of whichever function area showNative made visible; until showNative
     * sets isEasyViewMode, its default false selects the normal one.
     */
    override fun getLogoView(): ImageView {
        return if (isEasyViewMode) ivEasyTips else ivTips
    }

    override fun getLogoRes(): Int =
        R.drawable.ad_self_logo_radius_right_bottom

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    override fun getLogoTextView(): TextView? {
        // 独立版和普通版的用户操作区使用的控件不同
        return if (isEasyViewMode) tvEasyTips else tvTips
    }

    /**
     * Calls super first, then reports 50021 when the bean or its content is null. With content it
     * chooses video or image, starts the main image load, then picks the layout mode from the
     * title: a null or empty title gives the easy area, anything else the full area with title,
     * description, icon and button.
     */
    override fun showNative(
        param: AdParam.Native,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        if (adNativeBean == null) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }
        // run makes the content the receiver, so bare names like title and imgList refer to the
        // content and this@SOMMvVideoRenderView is needed for the view's own fields. The elvis
        // after the block fires only when content is null, since the block ends in an if-else
        // whose value is Unit.
        adNativeBean.content?.run {
            // Only an exact, case-sensitive match of NoOperate sets the flag; no code in this
            // class sets it back to false.
            if (this.invokeTypeCode == "NoOperate") {
                noOperateInvokeTypeCode = true
            }
            // 根据是否有视频，显示不同的Banner视图
            if (this.isHasVideo) {
                // Video path: no image is loaded and both image views are hidden; lyVideo is the
                // container getVideoLayout returns.
                this@SOMMvVideoRenderView.lyVideo.visibility = View.VISIBLE
                this@SOMMvVideoRenderView.ivPig.visibility = View.GONE
                this@SOMMvVideoRenderView.ivPigBg.visibility = View.GONE
            } else {
                this@SOMMvVideoRenderView.lyVideo.visibility = View.GONE
                // ivPigBg is not made visible here; it only appears once a target has produced a
                // blurred backdrop.
                this@SOMMvVideoRenderView.ivPig.visibility = View.VISIBLE
                // 主图链接
                val mainImageUrl = this.imgList.getOrNull(0)
                // 检查主图链接是否为空
                if (mainImageUrl.isNullOrEmpty()) {
                    // A null or empty first URL ends showNative here with 50020, so the title,
                    // button and icon below are never set up for this render.
                    nativeViewCallback?.onAdRenderFail(
                        50020,
                        CoreErrorCode.getErrorMessage(50020)
                    )
                    return
                }
                // 判断是否为GIF动态图
                val isGif = mainImageUrl.lowercase().endsWith(".gif")
                if (isGif) {
                    // 检查是GIF动态图
                    // 加载GIF动态图
                    val activityReference = WeakReference(this@SOMMvVideoRenderView)
                    val imageViewReference = WeakReference(this@SOMMvVideoRenderView.rlParent)
                    val ivPigReference = WeakReference(this@SOMMvVideoRenderView.ivPig)
                    val ivPigBgReference = WeakReference(this@SOMMvVideoRenderView.ivPigBg)
                    val target = GifCustomTarget(
                        activityReference,
                        imageViewReference,
                        ivPigReference,
                        ivPigBgReference,
                        param,
                        nativeViewCallback
                    )
                    // asGif makes the target receive a GifDrawable; the default image serves as
                    // placeholder and error drawable, and a failed load reaches
                    // GifCustomTarget.onLoadFailed.
                    Glide.with(container.context).asGif().load(mainImageUrl).placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default).into(target)
                } else {
                    // Same wiring as the GIF branch, but asBitmap delivers a decoded Bitmap to
                    // BitmapCustomTarget.
                    val activityReference = WeakReference(this@SOMMvVideoRenderView)
                    val imageViewReference = WeakReference(this@SOMMvVideoRenderView.rlParent)
                    val ivPigReference = WeakReference(this@SOMMvVideoRenderView.ivPig)
                    val ivPigBgReference = WeakReference(this@SOMMvVideoRenderView.ivPigBg)
                    val target = BitmapCustomTarget(
                        activityReference,
                        imageViewReference,
                        ivPigReference,
                        ivPigBgReference,
                        param,
                        nativeViewCallback
                    )
                    Glide.with(container.context).asBitmap().load(mainImageUrl)
                        .placeholder(R.drawable.ad_adimage_default).error(R.drawable.ad_adimage_default)
                        .into(target)
                }
            }
            val title = this.title
            val descriptionText = this.description
            val iconUrl = this.icon
            // 行动按钮的文案，按长度规则截取，为空时使用默认文案
            val originalBtnText = this.btnText
            // Null or empty button text falls back to a fixed default; otherwise it goes through
            // limitTextByMixedRule with 8 and 8. The same btnText feeds whichever action button
            // ends up visible.
            var btnText = if (originalBtnText.isNullOrEmpty()) {
                "点击跳转详情"
            } else {
                StringUtil.limitTextByMixedRule(originalBtnText, 8, 8)
            }
            // The title alone picks the mode; description and icon are used only in the full mode,
            // so in easy mode they are left untouched.
            if (title.isNullOrEmpty()) {
                isEasyViewMode = true
                // 构造底部用户模块 控件
                this@SOMMvVideoRenderView.rlFuncton.visibility = View.GONE
                this@SOMMvVideoRenderView.rlEasyFuncton.visibility = View.VISIBLE

                // NoOperate ads hide the action button in both modes, in line with the empty list
                // getClickViewList returns for them.
                if (noOperateInvokeTypeCode) {
                    this@SOMMvVideoRenderView.tvEasyAction.visibility = View.GONE
                } else {
                    this@SOMMvVideoRenderView.tvEasyAction.visibility = View.VISIBLE
                    // 行动按钮
                    this@SOMMvVideoRenderView.tvEasyAction.text = btnText
                    // run returns the configured builder from the lambda, and build then applies
                    // that shape to the given view.
                    ShapeBuilder.create().run {
                        this.solid(R.color.ad_self_video_frame_button).radius(269f)
                    }.build(this@SOMMvVideoRenderView.tvEasyAction)
                }
                ShapeBuilder.create().run {
                    this.solid(R.color.ad_self_black24).radius(8f)
                }.build(this@SOMMvVideoRenderView.tvEasyTips)
            } else {
                // Full mode: the title is trimmed with limitTextByMixedRule using 11 and 11 before
                // being shown.
                isEasyViewMode = false
                // 构造底部用户模块 控件
                this@SOMMvVideoRenderView.rlFuncton.visibility = View.VISIBLE
                this@SOMMvVideoRenderView.rlEasyFuncton.visibility = View.GONE
                //外层的容器的边框大小
                ShapeBuilder.create().run {
                    this.solid(R.color.ad_self_white).radius(24f)
                }.build(this@SOMMvVideoRenderView.rlFuncton)
                ShapeBuilder.create().run {
                    // radius takes four values here, so the tips label gets unequal corners rather
                    // than one uniform radius.
                    this.solid(R.color.ad_self_black24).radius(12f, 0f, 24f, 0f)
                }.build(this@SOMMvVideoRenderView.tvTips)
                // 主标题
                this@SOMMvVideoRenderView.tvTitle.text = StringUtil.limitTextByMixedRule(title, 11, 11)
                this@SOMMvVideoRenderView.tvTitle.visibility = View.VISIBLE
                // 简短描述
                if (!descriptionText.isNullOrEmpty()) {
                    // The description is shown only when non-empty, trimmed with 16 and 16;
                    // otherwise tvDesc is GONE and takes no space.
                    this@SOMMvVideoRenderView.tvDesc.text =
                        StringUtil.limitTextByMixedRule(descriptionText, 16, 16)
                    this@SOMMvVideoRenderView.tvDesc.visibility = View.VISIBLE
                } else {
                    this@SOMMvVideoRenderView.tvDesc.visibility = View.GONE
                }

                // Without a button, rlFuncton is adapted with NO_OPERATE_FLOAT_CONTAINER_SIZE
                // (490) instead of NORMAL_FLOAT_CONTAINER_SIZE (774); both cases pass
                // FLOAT_CONTAINER_HEIGHT_SIZE as the second size.
                if (noOperateInvokeTypeCode) {
                    this@SOMMvVideoRenderView.tvAction.visibility = View.GONE
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                        this@SOMMvVideoRenderView.rlFuncton, NO_OPERATE_FLOAT_CONTAINER_SIZE, FLOAT_CONTAINER_HEIGHT_SIZE
                    )
                } else {
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                        this@SOMMvVideoRenderView.rlFuncton, NORMAL_FLOAT_CONTAINER_SIZE, FLOAT_CONTAINER_HEIGHT_SIZE
                    )
                    this@SOMMvVideoRenderView.tvAction.visibility = View.VISIBLE
                    // 行动按钮
                    this@SOMMvVideoRenderView.tvAction.text = btnText
                    ShapeBuilder.create().run {
                        this.solid(R.color.ad_self_video_frame_button).radius(90f)
                    }.build(this@SOMMvVideoRenderView.tvAction)
                }
                // The icon goes straight into ivSmallIcon with the icon default as placeholder and
                // error image; the same lowercased .gif suffix test chooses asGif or asBitmap.
                if (!iconUrl.isNullOrEmpty()) {
                    this@SOMMvVideoRenderView.ivSmallIcon.visibility = View.VISIBLE
                    //是否Gif格式的icon 通过判断尾缀来确定
                    if (iconUrl.lowercase().endsWith(".gif")) {
                        // 加载GIF动态图
                        Glide.with(container.context).asGif().load(iconUrl).placeholder(R.drawable.ad_icon_default)
                            .error(R.drawable.ad_icon_default).into(this@SOMMvVideoRenderView.ivSmallIcon)
                    } else {
                        // 加载静态图片
                        Glide.with(container.context).asBitmap().load(iconUrl).placeholder(R.drawable.ad_icon_default)
                            .error(R.drawable.ad_icon_default).into(this@SOMMvVideoRenderView.ivSmallIcon)
                    }
                } else {
                    this@SOMMvVideoRenderView.ivSmallIcon.visibility = View.GONE
                }
            }
        } ?: nativeViewCallback?.onAdRenderFail(
            50021,
            CoreErrorCode.getErrorMessage(50021)
        )
    }

    /**
     * 静态图片加载的 Glide Target
     *
     */
    class BitmapCustomTarget(
        private val renderView: WeakReference<SOMMvVideoRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>, // 背景ImageView引用
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?
    ) : BaseGlideTarget<Bitmap>() {
        /**
         * The helpers live in the companion and take the target as an argument, so the posted work
         * reaches views only through the target's weak references.
         */
        companion object {
            private fun getLoadFailedMessage() =
                "视频贴片图片加载失败"

            private fun getBlurEnabledMessage() =
                "设置高斯模糊效果"

            private fun getBlurDisabledMessage() =
                "不设置高斯模糊效果"

            /**
             * Reads the parent's size at run time (0 if the parent was collected after the post)
             * and passes the bitmap size, that size, param, false, 0f and 0f to the render view's
             * calculateAndSetImageViewSize. The lambda receives zoomWidth and zoomHeight, which
             * size the backdrop.
             */
            private fun handleResourceReady(
                target: BitmapCustomTarget,
                resource: Bitmap
            ) {
                val width = target.parentRef.get()?.width ?: 0
                val height = target.parentRef.get()?.height ?: 0
                target.imageViewRef.get()?.also { imageView ->
                    target.renderView.get()
                        ?.calculateAndSetImageViewSize(
                            imageView, resource.width, resource.height,
                            width, height, target.param, false, 0f, 0f
                        ) { zoomWidth, zoomHeight ->
                            if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                                // The blur runs only when needLimitMemoryUsage returns false;
                                // otherwise only a log line is written and ivPigBg is not made
                                // visible here.
                                LogUtil.e { getBlurEnabledMessage() }
                                // 生成模糊背景图
                                ImageBlurUtil.blurBitmapForCopyResourceBitmap(
                                    resource,
                                    zoomWidth,
                                    zoomHeight
                                )?.let {
                                    // The blurred copy is scaled again to the zoom size with true
                                    // as the last argument before becoming the backdrop; if
                                    // blurBitmapForCopyResourceBitmap returns null, ivPigBg is
                                    // left unchanged.
                                    val zoomBackBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(
                                        it,
                                        zoomWidth,
                                        zoomHeight, true
                                    )
                                    // 设置背景ImageView的内容
                                    target.bgImageViewRef.get()?.setImageBitmap(zoomBackBitmap)
                                    target.bgImageViewRef.get()?.visibility = View.VISIBLE
                                }
                            } else {
                                LogUtil.e { getBlurDisabledMessage() }
                            }
                        }
                    // Set after the sizing call, so if the render view was collected the bitmap
                    // still shows on ivPig, only without sizing or backdrop.
                    imageView.setImageBitmap(resource)
                }
            }
        }

        /**
         * Reports 50020, the same code showNative uses for a missing main image URL.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { getLoadFailedMessage() }
            callback?.onAdRenderFail(
                50020,
                CoreErrorCode.getErrorMessage(50020)
            )
        }

        /**
         * post runs the work later on the main thread through the parent's queue, so sizes are
         * read when it runs; if the parent is already collected, the bitmap is dropped and no
         * failure is reported.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val parentView = parentRef.get() ?: return
            parentView.post { handleResourceReady(this, resource) }
        }
    }

    /**
     * GIF图像加载的 Glide Target
     *
     */
    class GifCustomTarget(
        private val renderView: WeakReference<SOMMvVideoRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>, // 背景ImageView引用
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?
    ) : BaseGlideTarget<GifDrawable>() {
        companion object {
            private fun getLoadFailedMessage() =
                "GIF 图片加载失败"

            private fun getBlurEnabledMessage() =
                "GIF 图片设置高斯模糊效果"

            private fun getBlurDisabledMessage() =
                "GIF 图片不设置高斯模糊效果"

            /**
             * Same flow as the bitmap target, but sizes come from the drawable's intrinsic width
             * and height and the blur source is firstFrame, so the backdrop is a still image
             * behind the animation.
             */
            private fun handleResourceReady(
                resource: GifDrawable,
                target: GifCustomTarget
            ) {
                val intrinsicWidth = resource.intrinsicWidth
                val intrinsicHeight = resource.intrinsicHeight
                val width = target.parentRef.get()?.width ?: 0
                val height = target.parentRef.get()?.height ?: 0
                target.imageViewRef.get()?.also { imageView ->
                    target.renderView.get()
                        ?.calculateAndSetImageViewSize(
                            imageView, intrinsicWidth, intrinsicHeight, width,
                            height, target.param, false, 0f, 0f
                        ) { zoomWidth, zoomHeight ->
                            if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                                LogUtil.e { getBlurEnabledMessage() }
                                // 用 GIF 首帧生成模糊背景图
                                ImageBlurUtil.blurBitmapForCopyResourceBitmap(
                                    resource.firstFrame,
                                    zoomWidth,
                                    zoomHeight
                                )?.let {
                                    val zoomBackBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(
                                        it,
                                        zoomWidth,
                                        zoomHeight, true
                                    )
                                    // 设置背景ImageView的内容
                                    target.bgImageViewRef.get()?.setImageBitmap(zoomBackBitmap)
                                    target.bgImageViewRef.get()?.visibility = View.VISIBLE
                                }
                            } else {
                                LogUtil.e { getBlurDisabledMessage() }
                            }
                        }
                    // The drawable is set on ivPig and then start is called by this target itself
                    // to begin the animation.
                    imageView.setImageDrawable(resource)
                    resource.start()
                }
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { getLoadFailedMessage() }
            callback?.onAdRenderFail(
                50020,
                CoreErrorCode.getErrorMessage(50020)
            )
        }

        /**
         * Same deferral as the bitmap target: a collected parent drops the GIF silently, otherwise
         * the work runs on the parent's queue.
         */
        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
            val parentView = parentRef.get() ?: return
            parentView.post { handleResourceReady(resource, this) }
        }

        /**
         * When Glide clears the request, ivPig gets the placeholder, which may be null, so it no
         * longer shows the released GifDrawable.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            // 释放之前设置的图片
            imageViewRef.get()?.also { imageView ->
                imageView.setImageDrawable(placeholder) // 设置占位图
            }
        }
    }

    /**
     * Size constants passed with rlFuncton to adapterViewMarginPaddingForAutoLayout in full mode;
     * the easy area is not adapted by this class.
     */
    companion object {
        /**
         * 浮动容器的高度
         */
        const val FLOAT_CONTAINER_HEIGHT_SIZE = 142f

        /**
         * 默认浮动容器的尺寸
         */
        const val NORMAL_FLOAT_CONTAINER_SIZE = 774f

        /**
         * 无操作的浮动容器的尺寸
         */
        const val NO_OPERATE_FLOAT_CONTAINER_SIZE = 490f
    }
}
