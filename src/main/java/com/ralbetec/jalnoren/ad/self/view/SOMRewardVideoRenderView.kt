/*
 * Renders a self-owned rewarded-video ad. showNative chooses between a video area and a still or
 * GIF image, and between a full function area (icon, title, description, button) and an easy one
 * (button only) depending on whether the content has a title. showEndCard later replaces that area
 * with an end card built from the same content. showNative sets currentAdNativeContentBean,
 * isEasyViewMode and noOperateInvokeTypeCode, and getClickViewList, getLogoView, getLogoTextView
 * and showEndCard read them, so those methods reflect the ad only after showNative has passed its
 * null checks. onRootViewCreate must run before any of them, because it binds every lateinit view.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.IRewardSkip
import com.ralbetec.jalnoren.ad.core.IRewardSkipResult
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import java.lang.ref.WeakReference

/**
 * The placement id goes to the base class and is also read by the media interface to look up the
 * mute state for this placement in VideoHelper.
 */
class SOMRewardVideoRenderView(mPlacementId: String) : SOMAdBaseNativeView(mPlacementId) {
    companion object {
        /**
         * All float constants are design sizes passed to ViewSizeRulesHelp. This height pairs with
         * either NORMAL_ or NO_OPERATE_FLOAT_CONTAINER_SIZE as the width of the titled function
         * area.
         */
        const val FLOAT_CONTAINER_HEIGHT_SIZE = 142f
        /**
         * The width used when the action button is shown (774), compared with 490 when a NoOperate
         * ad hides the button.
         */
        const val NORMAL_FLOAT_CONTAINER_SIZE = 774f
        const val NO_OPERATE_FLOAT_CONTAINER_SIZE = 490f
        /**
         * The two margins are converted with getUnitSize and used only in the notch adjustment at
         * the end of showNative.
         */
        const val FUNCTION_VIEW_MARGIN = 44f
        const val FUNCTION_CONTAINER_MARGIN = 16f
        /**
         * The end card always gets this width. Its height is picked in showEndCard: button and
         * description give 702, button without description gives 641, and no button gives 546.
         */
        const val END_CARD_CONTAINER_WIDTH = 900f
        const val END_CARD_CONTAINER_MIN_HEIGHT = 546f
        const val END_CARD_CONTAINER_MIDDLE_HEIGHT = 641f
        const val END_CARD_CONTAINER_HEIGHT = 702f
    }
    /**
     * Bound in onRootViewCreate. Reading any of these views earlier throws, because they are
     * lateinit.
     */
    private lateinit var rlParent: RelativeLayout
    private lateinit var ivPig: ImageView
    private lateinit var ivPigBg: ImageView
    private lateinit var lyVideo: LinearLayout
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView
    private lateinit var ivTips: ImageView
    private lateinit var tvClose: TextView
    private lateinit var ivMute: ImageView
    private lateinit var rlFuncton: RelativeLayout
    private lateinit var ivSmallIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvAction: TextView
    private lateinit var videFrameRootView: View
    private lateinit var rlEasyFuncton: RelativeLayout
    private lateinit var tvEasyAction: TextView
    private lateinit var rlEasyTips: RelativeLayout
    private lateinit var tvEasyTips: TextView
    private lateinit var ivEasyTips: ImageView
    private lateinit var rlEndCardParent: RelativeLayout
    private lateinit var rlEndCardContent: RelativeLayout
    private lateinit var ivEndCardIcon: ImageView
    private lateinit var tvEndCardTitle: TextView
    private lateinit var tvEndCardDesc: TextView
    private lateinit var tvEndCardAction: TextView
    private lateinit var tvEndCardTips: TextView
    private lateinit var ivEndCardTips: ImageView
    /**
     * Holds the content from the last showNative that got past both null checks. showEndCard
     * rebuilds the end card from it and does nothing when it is still null.
     */
    private var currentAdNativeContentBean: AdNativeContentBean? = null
    /**
     * True when the content title is null or empty. It decides which logo views are returned and
     * makes showEndCard hide the end card entirely.
     */
    private var isEasyViewMode: Boolean = false
    /**
     * Set when invokeTypeCode equals "NoOperate" exactly (case-sensitive). It empties the click
     * list and hides every action button. Nothing in this class sets it back to false.
     */
    private var noOperateInvokeTypeCode: Boolean = false
    /**
     * Both orientations use the same layout, so isLandscape has no effect here.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return R.layout.ad_self_view_reward_video
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        ivPig = rootView.findViewById(R.id.iv_pig)
        ivPigBg = rootView.findViewById(R.id.iv_pig_bg)
        lyVideo = rootView.findViewById(R.id.ly_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivTips = rootView.findViewById(R.id.ad_iv_sign)
        tvClose = rootView.findViewById(R.id.tv_close)
        ivMute = rootView.findViewById(R.id.iv_mute)
        rlFuncton = rootView.findViewById(R.id.rl_function_area)
        ivSmallIcon = rootView.findViewById(R.id.iv_small_icon)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        tvAction = rootView.findViewById(R.id.tv_action)
        videFrameRootView = rootView.findViewById(R.id.video_frame_root)
        rlEasyFuncton = rootView.findViewById(R.id.rl_function_area_easy)
        tvEasyAction = rootView.findViewById(R.id.tv_action_easy)
        rlEasyTips = rootView.findViewById(R.id.rl_tips_easy)
        tvEasyTips = rootView.findViewById(R.id.tv_tips_easy)
        ivEasyTips = rootView.findViewById(R.id.ad_iv_sign_easy)
        rlEndCardParent = rootView.findViewById(R.id.rl_end_card_parent)
        rlEndCardContent = rootView.findViewById(R.id.rl_end_card_container)
        ivEndCardIcon = rootView.findViewById(R.id.iv_end_card_icon)
        tvEndCardTitle = rootView.findViewById(R.id.tv_end_card_title)
        tvEndCardDesc = rootView.findViewById(R.id.tv_end_card_desc)
        tvEndCardAction = rootView.findViewById(R.id.tv_end_card_action)
        tvEndCardTips = rootView.findViewById(R.id.tv_end_card_tips)
        ivEndCardTips = rootView.findViewById(R.id.ad_end_card_sign)
        // Widens the touch area of the small mute icon by 18 so that it is easier to hit.
        ViewSizeRulesHelp.expandClickArea(ivMute, 18f)
    }

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * Returns the ad image together with its blurred backdrop, because the two are filled as a
     * pair by the custom Glide targets.
     */
    override fun getImageViewList(): List<ImageView> {
        return listOf(ivPig, ivPigBg)
    }

    /**
     * The small icon is loaded by iconView straight into the ImageView rather than through a
     * custom target, so it is listed here as an extra view to clear.
     */
    override fun getExtraGlideClearList(): List<ImageView> {
        return listOf(ivSmallIcon)
    }

    /**
     * A NoOperate ad returns an empty list, so nothing is clickable. Otherwise the whole parent is
     * added only when the placement config enables rewardVideoFullViewClick. Both function areas
     * and the end card content are always added, whichever is visible, so a config with full-view
     * click off yields exactly three views.
     */
    override fun getClickViewList(): List<View> {
        val clickViewList = ArrayList<View>()
        if (noOperateInvokeTypeCode) {
            return clickViewList
        }
        if (currentPlacementConfig.rewardVideoFullViewClick) {
            clickViewList.add(rlParent)
        }
        clickViewList.add(rlFuncton)
        clickViewList.add(rlEasyFuncton)
        clickViewList.add(rlEndCardContent)
        return clickViewList
    }

    override fun getCloseViewList(): List<View>? {
        // tvClose is the only close target, which also shows the reward-granted text set by
        // showGiveRewardFromRewardVideo.
        return listOf(tvClose)
    }

    override fun shouldHandleSkipViewClick(): Boolean {
        return false
    }

    override fun getLogoView(): ImageView {
        // Follows isEasyViewMode. Before showNative sets the flag it is false, so the titled
        // layout's logo views are returned.
        return if (isEasyViewMode) ivEasyTips else ivTips
    }

    override fun getLogoTextView(): TextView? {
        return if (isEasyViewMode) tvEasyTips else tvTips
    }

    override fun getLogoRes(): Int {
        // Only an explicit true for isOverseasProducts picks the overseas logo. False, or a null
        // adConfig, falls to the default logo.
        return when (BBAdPlatform.getInstance().adConfig?.isOverseasProducts) {
            true -> {
                R.drawable.ad_self_logo_overseas
            }
            else -> {
                R.drawable.ad_self_logo
            }
        }
    }

    override fun setMute(mute: Boolean) {
        // true shows the muted icon and false shows the normal-volume icon. The flag is not
        // stored, so the icon is the only record of it here.
        if (mute) {
            ivMute.setImageResource(R.drawable.ad_self_reward_video_mute)
        } else {
            ivMute.setImageResource(R.drawable.ad_self_reward_video_normal)
        }
    }

    override fun getMediaInterface(): MediaInterface? {
        // A new listener is built on each call. Only onPrepared acts: it syncs the mute icon with
        // VideoHelper's saved state for this placement once the video is ready. The other
        // callbacks leave the view unchanged.
        return object : MediaInterface {
            override fun onPrepared(duration: Int, remainDuration: Int) {
                setMute(VideoHelper.getDefault().isMute(mPlacementId))
            }

            override fun onUpdated(remainDuration: Int) {

            }

            override fun onComplete(duration: Int) {

            }

            override fun onError(what: Int, extra: Int) {

            }
        }
    }

    /**
     * Holds the render view, parent and both image views through weak references, so a pending
     * Glide load does not keep them alive. If any reference has been cleared, the matching step is
     * skipped without an error.
     */
    class GifCustomTarget(private val renderView: WeakReference<SOMRewardVideoRenderView>, private val parentRef: WeakReference<RelativeLayout>, private val imageViewRef: WeakReference<ImageView>, private val bgImageViewRef: WeakReference<ImageView>, private val param: AdParam.Native, private val callback: IBaseNativeViewListener?) : BaseGlideTarget<GifDrawable>() {
        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
            // Posting to the parent defers measurement to its message queue, so width and height
            // are read after layout rather than while showNative is still running. If the parent
            // is already gone, nothing is posted.
            parentRef.get()?.post {
                val imgWidth = resource.intrinsicWidth
                val imgHeight = resource.intrinsicHeight
                // 父布局尺寸
                val parentWidth = parentRef.get()?.width ?: 0
                val parentHeight = parentRef.get()?.height ?: 0
                imageViewRef.get()?.let {
                    // The render view sizes the ImageView to fit the parent and hands the
                    // resulting size to the lambda. The backdrop is blurred only when
                    // DeviceVerifyUtil reports no memory limit; otherwise ivPigBg stays hidden.
                    renderView.get()?.calculateAndSetImageViewSize(it, imgWidth, imgHeight, parentWidth, parentHeight, param, false, 0f, 0f) { newWidth, newHeight ->
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            LogUtil.e { "GIF 图片设置高斯模糊效果" }
                            // Only the GIF's first frame is blurred, so the backdrop stays still
                            // while the foreground animates.
                            val blurImageBitmap = ImageBlurUtil.blurBitmapForCopyResourceBitmap(resource.firstFrame, newWidth, newHeight)
                            if (blurImageBitmap != null) {
                                // The blurred copy is scaled to the same size computed for the
                                // foreground, so the backdrop lines up with it.
                                val bitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(blurImageBitmap, newWidth, newHeight, true)
                                bgImageViewRef.get()?.setImageBitmap(bitmap)
                                bgImageViewRef.get()?.isVisible = true
                            }
                        } else {
                            LogUtil.e { "GIF 图片不设置高斯模糊效果" }
                        }
                    }
                    // The drawable is set after sizing, and start() begins the GIF's animation.
                    it.setImageDrawable(resource)
                    resource.start()
                }
            }
        }

        /**
         * When Glide clears the load, the placeholder is shown again so that no recycled GIF stays
         * on screen.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            imageViewRef.get()?.let {
                it.setImageDrawable(placeholder)
            }
        }

        /**
         * A failed GIF load is reported through the callback with code 50020. The view itself is
         * not changed.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "GIF 图片加载失败" }
            callback?.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020))
        }
    }

    /**
     * 使用 Bitmap 作为图片数据源
     */
    class BitmapCustomTarget(private val renderView: WeakReference<SOMRewardVideoRenderView>, private val parentRef: WeakReference<RelativeLayout>, private val imageViewRef: WeakReference<ImageView>, private val bgImageViewRef: WeakReference<ImageView>, private val param: AdParam.Native, private val callback: IBaseNativeViewListener?) : BaseGlideTarget<Bitmap>() {
        /**
         * Follows the same flow as the GIF target: wait for the parent's layout, size the
         * ImageView, optionally blur the whole bitmap into the backdrop, then show the bitmap.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            parentRef.get()?.post {
                // 父布局尺寸
                val parentWidth = parentRef.get()?.width ?: 0
                val parentHeight = parentRef.get()?.height ?: 0
                imageViewRef.get()?.let {
                    // The bitmap's pixel width and height are used as the image's natural size,
                    // where the GIF target uses the drawable's intrinsic size.
                    renderView.get()?.calculateAndSetImageViewSize(it, resource.width, resource.height, parentWidth, parentHeight, param, false, 0f, 0f) { newWidth, newHeight ->
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            LogUtil.e { "设置高斯模糊效果" }
                            val blurImageBitmap = ImageBlurUtil.blurBitmapForCopyResourceBitmap(resource, newWidth, newHeight)
                            if (blurImageBitmap != null) {
                                val bitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(blurImageBitmap, newWidth, newHeight, true)
                                bgImageViewRef.get()?.setImageBitmap(bitmap)
                                bgImageViewRef.get()?.isVisible = true
                            }
                        } else {
                            LogUtil.e { "不设置高斯模糊效果" }
                        }
                    }
                    it.setImageBitmap(resource)
                }
            }
        }

        /**
         * A failed still-image load is reported with code 50020, the same code as a failed GIF.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片图片加载失败" }
            callback?.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020))
        }
    }

    /**
     * Runs in this order: base setup, validation, the skip-confirmation hook, media (video or
     * image), text and button layout, then notch offsets. Each early return leaves the later steps
     * undone.
     */
    override fun showNative(param: AdParam.Native, adNativeBean: AdNativeBean?, container: ViewGroup, nativeViewCallback: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        // A null bean or null content is reported as 50021 before any view or state changes. In
        // that case currentAdNativeContentBean keeps whatever an earlier call stored.
        if (adNativeBean == null) {
            nativeViewCallback?.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021))
            return
        }
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean == null) {
            nativeViewCallback?.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021))
            return
        }
        currentAdNativeContentBean = adNativeContentBean
        if (adNativeContentBean.invokeTypeCode == "NoOperate") {
            noOperateInvokeTypeCode = true
        }
        // Gives the close button its rounded translucent background before any branch can return.
        ShapeBuilder.create().solid(R.color.ad_self_black40).radius(149f).build(tvClose)
        // When a skip is attempted, a confirmation dialog is shown on the current activity if it
        // is neither finishing nor destroyed, and the user's answer becomes confirm() or cancel().
        adNativeBean.setRewardSkip(object : IRewardSkip {
            override fun showConfirm(rewardSkipResult: IRewardSkipResult?) {
                UIUtil.getCurrentActivity()?.let { activity ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        QuitRewardCheckDialog(activity) { isConfirm ->
                            if (isConfirm) {
                                rewardSkipResult?.confirm()
                            } else {
                                rewardSkipResult?.cancel()
                            }
                        }.show()
                        // Returning here keeps the fallback cancel below from also firing once the
                        // dialog has been shown.
                        return
                    }
                }
                // 取消退出
                rewardSkipResult?.cancel()
            }
        })

        val hasVideo = adNativeContentBean.isHasVideo
        // The video branch hides both image views and shows the mute toggle.
        if (hasVideo) {
            lyVideo.isVisible = true
            ivPig.isVisible = false
            ivPigBg.isVisible = false
            ivMute.isVisible = true
            ivMute.setOnClickListener {
                // Fires event 2 first and then reads isMuted from the content, so the icon
                // reflects whatever mute state that event left behind.
                nativeViewCallback?.onEventCallBack(2)
                // 修改静音状态
                setMute(adNativeBean.content?.isMuted ?: false)
            }
        } else {
            // The image branch hides the video area and mute toggle. The backdrop keeps its layout
            // visibility until a blur succeeds in a target.
            lyVideo.isVisible = false
            ivMute.isVisible = false
            ivPig.isVisible = true
            // An empty imgList, or a null or empty first entry, takes the 50020 path.
            val url = adNativeContentBean.imgList.getOrNull(0)
            if (url.isNullOrEmpty()) {
                nativeViewCallback?.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020))
                return
            }
            // The GIF check is a case-insensitive suffix test on the whole URL. "a.GIF" takes the
            // GIF path, but "a.gif?x=1" does not end with ".gif" and is decoded as a bitmap.
            val isGif = url.lowercase().endsWith(".gif")
            if (isGif) {
                val gifTarget = GifCustomTarget(
                    WeakReference(this),
                    WeakReference(rlParent),
                    WeakReference(ivPig),
                    WeakReference(ivPigBg),
                    param,
                    nativeViewCallback
                )
                // The default ad image serves as both placeholder and error drawable, and the
                // custom target receives the loaded GIF.
                val requestBuilder = Glide.with(container.context).asGif().load(url).error(R.drawable.ad_adimage_default).placeholder(R.drawable.ad_adimage_default)
                requestBuilder.into(gifTarget)
            } else {
                val bitmapTarget = BitmapCustomTarget(
                    WeakReference(this),
                    WeakReference(rlParent),
                    WeakReference(ivPig),
                    WeakReference(ivPigBg),
                    param,
                    nativeViewCallback
                )
                // Same request shape as the GIF branch, but decoded as a Bitmap for
                // BitmapCustomTarget.
                val requestBuilder = Glide.with(container.context).asBitmap().load(url).error(R.drawable.ad_adimage_default).placeholder(R.drawable.ad_adimage_default)
                requestBuilder.into(bitmapTarget)
            }
        }

        val title = adNativeContentBean.title
        val description = adNativeContentBean.description
        val iconUrl = adNativeContentBean.icon
        val btnText = adNativeContentBean.btnText
        // A null or empty button text falls back to the fixed default label. Otherwise the text is
        // limited with limits 8 and 8. The same label is used in both layouts.
        val btnTxt = if (btnText.isNullOrEmpty()) "点击跳转详情" else StringUtil.limitTextByMixedRule(btnText, 8, 8)
        if (title.isNullOrEmpty()) {
            // 无标题时，切换简单布局场景
            isEasyViewMode = true

            rlFuncton.isVisible = false
            rlEasyFuncton.isVisible = true

            if (noOperateInvokeTypeCode) {
                // NoOperate hides the easy button, leaving only the logo tag in the easy area.
                tvEasyAction.isVisible = false
            } else {
                tvEasyAction.isVisible = true
                tvEasyAction.text = btnTxt
                ShapeBuilder.create().solid(R.color.ad_self_video_frame_button).radius(269f).build(tvEasyAction)
            }

            // The easy-mode logo tag gets its own background here because getLogoTextView returns
            // tvEasyTips in this mode.
            ShapeBuilder.create().solid(R.color.ad_self_black24).radius(8f).build(tvEasyTips)
        } else {
            // 存在标题时，切换复杂布局场景，隐藏简单场景下的按钮和标签
            isEasyViewMode = false

            rlEasyFuncton.isVisible = false
            rlFuncton.isVisible = true
            ShapeBuilder.create().solid(R.color.ad_self_white).radius(24f).build(rlFuncton)
            // The four radius values round only some corners of the tag, unlike the uniform radius
            // of the easy tag.
            ShapeBuilder.create().solid(R.color.ad_self_black24).radius(12f, 0f, 24f, 0f).build(tvTips)

            // The title is limited with 11 and 11 and the description with 16 and 16. The end card
            // applies the same limits.
            tvTitle.text = StringUtil.limitTextByMixedRule(title, 11, 11)
            tvTitle.isVisible = true
            if (description.isNullOrEmpty()) {
                tvDesc.isVisible = false
            } else {
                tvDesc.text = StringUtil.limitTextByMixedRule(description, 16, 16)
                tvDesc.isVisible = true
            }

            // 当且仅当没有运营动作含义时，不显示按钮
            if (noOperateInvokeTypeCode) {
                tvAction.isVisible = false
                // With the button hidden, the function area shrinks from 774 to 490 in design
                // width and keeps the same height.
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlFuncton, NO_OPERATE_FLOAT_CONTAINER_SIZE, FLOAT_CONTAINER_HEIGHT_SIZE)
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlFuncton, NORMAL_FLOAT_CONTAINER_SIZE, FLOAT_CONTAINER_HEIGHT_SIZE)

                tvAction.isVisible = true
                // Call To Action Info
                tvAction.text = btnTxt
                ShapeBuilder.create().solid(R.color.ad_self_video_frame_button).radius(90f).build(tvAction)
            }

            // Icon
            iconView(container.context, ivSmallIcon, iconUrl.orEmpty())
        }

        // 刘海屏适配
        val topNotchHeight = BBAdPlatform.getInstance().adConfig?.apiClickCallBack?.notchScreenHeight ?: 0
        if (topNotchHeight > 0) {
            // Both design margins are converted to unit size for this container before the notch
            // height is added to them.
            val closeMargin = ViewSizeRulesHelp.getUnitSize(container, FUNCTION_VIEW_MARGIN)
            val controlMargin = ViewSizeRulesHelp.getUnitSize(container, FUNCTION_CONTAINER_MARGIN)

            // The close button, mute icon and video frame each get one margin extended by the
            // notch height, moving them clear of the notch.
            ViewSizeRulesHelp.adapterViewMarginPadding(tvClose, 0f, 0f, RectF(0f, closeMargin, closeMargin + topNotchHeight, 0f))
            ViewSizeRulesHelp.adapterViewMarginPadding(ivMute, 0f, 0f, RectF(closeMargin + topNotchHeight, 0f, 0f, closeMargin))
            ViewSizeRulesHelp.adapterViewMarginPadding(videFrameRootView, 0f, 0f, RectF(0f, 0f, topNotchHeight + controlMargin, controlMargin))
        }
    }

    /**
     * Does nothing beyond hiding the end card in easy mode, or when the stored content has no icon
     * or no title. Otherwise it hides both function areas so that the end card replaces them.
     */
    override fun showEndCard() {
        LogUtil.i { "SOMRewardVideoRenderView showEndCard" }
        // The end card is never shown in easy mode, even if later content would qualify.
        if (isEasyViewMode) {
            rlEndCardParent.isVisible = false
            return
        }
        val adNativeContentBean = currentAdNativeContentBean
        adNativeContentBean?.let {
            val desc = adNativeContentBean.description
            val icon = adNativeContentBean.icon
            if (icon.isNullOrEmpty()) {
                rlEndCardParent.isVisible = false
                return
            }
            val title = adNativeContentBean.title
            if (title.isNullOrEmpty()) {
                rlEndCardParent.isVisible = false
                return
            }
            // 同步终局页
            rlFuncton.isVisible = false
            rlEasyFuncton.isVisible = false
            rlEndCardParent.isVisible = true
            ShapeBuilder.create().solid(R.color.ad_self_white).radius(80f).build(rlEndCardContent)
            // icon
            iconView(ivEndCardIcon.context, ivEndCardIcon, icon)
            // title
            tvEndCardTitle.text = StringUtil.limitTextByMixedRule(title, 11, 11)
            // desc
            if (desc.isNullOrEmpty()) {
                tvEndCardDesc.isVisible = false
            } else {
                tvEndCardDesc.text = StringUtil.limitTextByMixedRule(desc, 16, 16)
                tvEndCardDesc.isVisible = true
            }
            // CallToAction
            if (noOperateInvokeTypeCode) {
                tvEndCardAction.isVisible = false
            } else {
                val contentBtnText = adNativeContentBean.btnText
                val btnText = if (contentBtnText.isNullOrEmpty()) {
                    "点击跳转详情"
                } else {
                    StringUtil.limitTextByMixedRule(contentBtnText, 8, 8)
                }
                tvEndCardAction.text = btnText
                tvEndCardAction.isVisible = true
                ShapeBuilder.create().solid(R.color.ad_self_video_frame_button).radius(100f).build(tvEndCardAction)
            }

            // 重新计算终局页背景大小
            if (tvEndCardAction.isVisible) {
                if (tvEndCardDesc.isVisible) {
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlEndCardContent, END_CARD_CONTAINER_WIDTH, END_CARD_CONTAINER_HEIGHT)
                } else {
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlEndCardContent, END_CARD_CONTAINER_WIDTH, END_CARD_CONTAINER_MIDDLE_HEIGHT)
                }
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlEndCardContent, END_CARD_CONTAINER_WIDTH, END_CARD_CONTAINER_MIN_HEIGHT)
            }
            //隐藏终局广告标记
            val ad = adNativeContentBean.`object` as? AdPlacement.AdUnit.AdOwnData
            if (ad != null) {
                // Any isShowMark value other than 1 hides both mark views and returns, so the tag
                // background below is not applied.
                if (ad.isShowMark != 1) {
                    ivEndCardTips.isVisible = false
                    tvEndCardTips.isVisible = false
                    return
                }
                val desc = ad.adLogoText
                // A null or blank logo text falls back to the image logo chosen by getLogoRes, the
                // same rule as the main view.
                if (desc.isNullOrBlank()) {
                    tvEndCardTips.isVisible = false
                    ivEndCardTips.isVisible = true
                    val drawable = ivEndCardTips.resources.getDrawable(getLogoRes())
                    if (drawable != null) {
                        ivEndCardTips.setImageDrawable(drawable)
                        ivEndCardTips.isVisible = true
                    } else {
                        ivEndCardTips.isVisible = false
                    }
                } else {
                    //是否开发者自定义广告标识文本
                    val adLogoText = StringUtil.limitTextByMixedRule(desc, 5, 4)
                    tvEndCardTips.text = adLogoText
                    tvEndCardTips.isVisible = true
                    ivEndCardTips.isVisible = false
                }
                ShapeBuilder.create().solid(R.color.ad_self_black24).radius(12f).build(tvEndCardTips)
            }

        }
    }

    /**
     * Once the reward is granted, the close button shows the reward-granted string from the
     * platform context in place of its previous text.
     */
    override fun showGiveRewardFromRewardVideo() {
        LogUtil.i { "SOMRewardVideoRenderView showGiveRewardFromRewardVideo" }
        tvClose.text = BBAdPlatform.getInstance().context.getString(R.string.ad_self_reward_granted)
    }

    /**
     * Loads an icon straight into the given ImageView with the default icon as placeholder and
     * error image, using the same ".gif" suffix test as showNative. An empty URL hides the view,
     * and no custom sizing or blur is applied.
     */
    private fun iconView(context: Context, ivIcon: ImageView, iconUrl: String) {
        if (iconUrl.isNotEmpty()) {
            ivIcon.isVisible = true
            val isGif = iconUrl.lowercase().endsWith(".gif")
            if (isGif) {
                Glide.with(context)
                    .asGif()
                    .load(iconUrl)
                    .error(R.drawable.ad_icon_default)
                    .placeholder(R.drawable.ad_icon_default)
                    .into(ivIcon)
            } else {
                Glide.with(context)
                    .asBitmap()
                    .load(iconUrl)
                    .error(R.drawable.ad_icon_default)
                    .placeholder(R.drawable.ad_icon_default)
                    .into(ivIcon)
            }
        } else {
            ivIcon.isVisible = false
        }
    }

    /**
     * Answers true to the base class's interception question about closing before the reward is
     * given.
     */
    override fun interceptClickUnFinishedGiveRewardToClose(): Boolean {
        return true
    }
}
