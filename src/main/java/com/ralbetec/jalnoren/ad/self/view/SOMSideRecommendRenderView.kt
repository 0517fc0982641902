/*
 * Renders a self-owned side recommendation native ad. showNative fills the title, description,
 * icon and action button from the content bean, then either sets up an inline video area or loads
 * a static or GIF image over a blurred backdrop. onRootViewCreate must bind the views first,
 * because showNative and the overrides the base view calls read the lateinit fields it sets. For
 * video, a posted layout pass resizes the video area to 16:9 and fits the TextureView, retrying a
 * bounded number of times until a TextureView and a usable size exist. The full-screen button
 * hands the play state to SideRecommendFullScreenVideoActivity, and on return the position, mute
 * and play state are synced back through VideoHelper.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The placement ID passed in keys every VideoHelper call made from this view.
 */
class SOMSideRecommendRenderView(mPlacementId: String) :
    SOMAdBaseNativeView(mPlacementId) {
    private lateinit var rlContainer: RelativeLayout
    private lateinit var ivSmallIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvTips: TextView
    private lateinit var ivTips: ImageView
    private lateinit var rlAction: RelativeLayout
    private lateinit var tvAction: TextView
    private lateinit var ivMute: ImageView
    private lateinit var ivFullScreen: ImageView
    private lateinit var rlVideoArea: RelativeLayout
    private lateinit var lyVideo: LinearLayout
    private lateinit var rlReplayMark: RelativeLayout
    private lateinit var rlReplay: RelativeLayout
    private lateinit var rlFuncton: RelativeLayout
    private lateinit var rlParent: RelativeLayout
    private lateinit var ivPig: ImageView
    private lateinit var ivPigBg: ImageView
    private lateinit var rlTips: RelativeLayout
    private lateinit var ivClose: ImageView
    private lateinit var lyContent: LinearLayout

    /**
     * Counts posted retries of the 16:9 adjustment. It is reset to 0 by showNative, by any attempt
     * that ends without RETRY, and when the cap is reached.
     */
    private var videoLayoutAdjustRetryCount = 0
    /**
     * Holds the content of the video ad being shown, which adjustTextureViewLayout reads for the
     * source video size. It is null for image ads, so that method returns SKIPPED for them.
     */
    private var currentVideoContentBean: AdNativeContentBean? = null

    /** 全屏播放控制器接口 */
    interface FullScreenPlaybackController {
        /**
         * The full-screen pause and resume calls go through here. handleFullScreen installs an
         * implementation that forwards them to SideRecommendFullScreenVideoActivity.
         */
        fun pausePlayback()
        fun resumePlayback()
    }

    /** 全屏播放控制器 */
    var fullScreenPlaybackController: FullScreenPlaybackController? = null

    /** 是否播放完成 */
    private var isCompleteForVideo = false

    /** 埋点用的推荐ID（广告ID） */
    private var recommendId: String? = null

    /**
     * Returns the same layout for both orientations; isLandscape is not used.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return R.layout.ad_self_view_side_recommend
    }

    companion object {
        /**
         * Event code sent with every event that reportAdDataToAiolos records.
         */
        const val WE_MEDIA_MV_SUSPENSION_ENTRANCE_EVENT_CODE =
            "EB1AEB5BD_DE05_4247_BD3E_A5FDA954A8E4"
        /**
         * Caps posted retries at 3. Starting from a count of 0, at most four attempts run in one
         * chain: the first attempt plus three retries.
         */
        const val MAX_VIDEO_LAYOUT_ADJUST_RETRY_COUNT = 3
        /**
         * These are the heights handed to the auto-layout helper for rlParent, one pair for video
         * ads and one for image ads. The larger value of each pair is used when rlFuncton is
         * visible, and each pair differs by 126.
         */
        const val CONTAINER_VIDEO_HEIGHT_SIZE = 635f
        const val CONTAINER_PIG_HEIGHT_SIZE = 589f
        const val CONTAINER_VIDEO_HEIGHT_EASY_SIZE = 509f
        const val CONTAINER_PIG_HEIGHT_EASY_SIZE = 463f
    }

    /**
     * Result of adjustTextureViewLayout. UPDATED means the TextureView's layout params changed.
     * SKIPPED means nothing needs to change or there is no video content. RETRY means the
     * TextureView or a usable size is not available yet.
     */
    enum class TextureAdjustResult {
        UPDATED,
        SKIPPED,
        RETRY
    }

    override fun showNative(
        param: AdParam.Native,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)

        // A null bean and a null content both fail with 50021 before any view is touched, and no
        // earlier view state is reset in either case.
        if (adNativeBean == null) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }
        val adContentBean = adNativeBean.content
        if (adContentBean == null) {
            nativeViewCallback?.onAdRenderFail(
                50021,
                CoreErrorCode.getErrorMessage(50021)
            )
            return
        }

        // 关闭按钮显示
        if (currentPlacementConfig.nativeShowClose) {
            ivClose.visibility = View.VISIBLE
        } else {
            ivClose.visibility = View.GONE
        }

        // 配置部件
        val adTitle = adContentBean.title
        var adDesc = adContentBean.description
        var adIcon = adContentBean.icon
        val adActionText = adContentBean.btnText
        // With a title, the description, icon and action button are each shown or hidden
        // independently. Without one, only a horizontally centred action button can remain.
        if (!adTitle.isNullOrEmpty()) {
            tvTitle.text = adTitle
            tvTitle.visibility = View.VISIBLE
            if (!adDesc.isNullOrEmpty()) {
                // The description is shortened by StringUtil's mixed rule with limits of 16 and 16
                // before display.
                adDesc = StringUtil.limitTextByMixedRule(adDesc, 16, 16)
                tvDesc.text = adDesc
                tvDesc.visibility = View.VISIBLE
            } else {
                tvDesc.visibility = View.GONE
            }

            if (!adIcon.isNullOrEmpty()) {
                ivSmallIcon.visibility = View.VISIBLE
                val builder = Glide.with(container.context).asBitmap().load(adIcon)
                    .placeholder(R.drawable.ad_icon_default).error(R.drawable.ad_icon_default)
                builder.into(ivSmallIcon)
            } else {
                ivSmallIcon.visibility = View.GONE
                // Without an icon, lyContent's layout is re-applied through the auto-layout helper
                // with an all-zero RectF.
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    lyContent, -2f, -2f, RectF(0f, 0f, 0f, 0f)
                )
            }
            // Only an invokeTypeCode of exactly NoOperate hides the action text. Any other value,
            // including null, shows it: the given text is limited by the 7 and 7 rule, and 点击下载 is
            // used when the text is empty.
            val isNoOperate = adContentBean.invokeTypeCode == "NoOperate"
            if (!isNoOperate) {
                tvAction.visibility = View.VISIBLE
                if (!adActionText.isNullOrEmpty()) {
                    tvAction.text = StringUtil.limitTextByMixedRule(adActionText, 7, 7)
                } else {
                    tvAction.text = "点击下载"
                }
                // The button background is rebuilt on every render with a 58 radius and the
                // side-recommend button colour.
                val builder =
                    ShapeBuilder.create().solid(R.color.ad_self_side_recommend_button).radius(58f)
                builder.build(tvAction)
            } else {
                tvAction.visibility = View.GONE
            }
        }
        // 没有title的情况下
        else {
            // None of the title, description or icon is shown, whatever the content carries.
            tvTitle.visibility = View.GONE
            tvDesc.visibility = View.GONE
            ivSmallIcon.visibility = View.GONE

            val isNoOperate = adContentBean.invokeTypeCode == "NoOperate"
            if (!isNoOperate) {
                tvAction.visibility = View.VISIBLE
                if (!adActionText.isNullOrEmpty()) {
                    tvAction.text = StringUtil.limitTextByMixedRule(adActionText, 7, 7)
                } else {
                    tvAction.text = "点击下载"
                }
                val builder =
                    ShapeBuilder.create().solid(R.color.ad_self_side_recommend_button).radius(58f)
                builder.build(tvAction)
                // The action text gets a fixed 360 by 78 auto-layout size, and rlAction moves from
                // the end edge to the horizontal centre. The rule change applies only when its
                // params are RelativeLayout params.
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(tvAction, 360f, 78f)
                val layoutParams = rlAction.layoutParams
                if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    rlAction.layoutParams = layoutParams
                }
            } else {
                // In this branch NoOperate hides the whole rlFuncton area. That in turn selects
                // the smaller container heights, the bottom-right tag alignment and ad_self_logo.
                rlFuncton.visibility = View.GONE
            }
        }

        // AdTag设置
        showAdTag(adContentBean, tvTips)

        // 埋点用的推荐ID（取广告ID）
        val adDataObject = adContentBean.getObject() as? AdPlacement.AdUnit.AdOwnData
        // The ID is set before any click listener is registered, so the mute, replay and
        // full-screen events recorded later carry it. It stays null when the content object is not
        // AdOwnData or has no adID.
        recommendId = adDataObject?.adID?.toString()

        if (adContentBean.isHasVideo) {
            // 缓存视频类型的内容Bean，用于视频尺寸计算
            currentVideoContentBean = adContentBean
            // Resetting the count gives a new ad the full set of retries, even if an earlier chain
            // stopped partway.
            videoLayoutAdjustRetryCount = 0
            // 如果有Button增加容器高度
            val containerSizeHeight = if (rlFuncton.visibility == View.VISIBLE) {
                CONTAINER_VIDEO_HEIGHT_SIZE
            } else {
                CONTAINER_VIDEO_HEIGHT_EASY_SIZE
            }
            // For example, a visible rlFuncton gives rlParent 635 and a hidden one gives 509.
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlParent, -1f, containerSizeHeight
            )

            rlVideoArea.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            ivPigBg.visibility = View.GONE

            val builder =
                ShapeBuilder.create().solid(R.color.ad_self_black50).radius(128f)
            builder.build(rlReplay)

            // Sends event 2 to the callback, then sets the icon and records an event for the
            // content's current isMuted value.
            ivMute.setOnClickListener {
                nativeViewCallback?.onEventCallBack(2)
                val muted = adNativeBean.content?.isMuted ?: false
                setMute(muted)
                setMuteAnalysis(muted)
            }

            // 注册重播按钮事件
            if (aloneRegisterReplayClickListener()) {
                // aloneRegisterReplayClickListener returns true here, so the replay button always
                // gets its own listener. It is wrapped in OnLimitClickHelper, records the replay
                // and restarts playback for this placement.
                getReplayView().setOnClickListener(OnLimitClickHelper(View.OnClickListener {
                    reportAdDataToAiolos("点击重播")
                    VideoHelper.getDefault().reStart(mPlacementId)
                }))
            }

            // 全屏逻辑
            ivFullScreen.setOnClickListener {
                // The state is captured at click time, before handleFullScreen pauses the inline
                // video, so the full-screen page starts from that position and play state. The
                // 16:9 adjustment below is posted, so it runs after layout, and onPrepared runs it
                // again once the player is ready.
                val currentPlayState = getCurrentPlayState()
                handleFullScreen(container.context, adContentBean, currentPlayState)
            }

            // 布局就绪后调整为 16:9 比例
            adjustVideoAreaTo16By9AfterLayout()
        } else {
            // Clearing the bean makes adjustTextureViewLayout return SKIPPED if a posted
            // adjustment left over from an earlier video ad still runs. rlVideoArea is hidden
            // below, so such a run exits early anyway.
            currentVideoContentBean = null
            videoLayoutAdjustRetryCount = 0
            // 如果有Button增加容器高度
            val containerSizeHeight = if (rlFuncton.visibility == View.VISIBLE) {
                // For example, a visible rlFuncton gives rlParent 589 and a hidden one gives 463.
                CONTAINER_PIG_HEIGHT_SIZE
            } else {
                CONTAINER_PIG_HEIGHT_EASY_SIZE
            }
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlParent, -1f, containerSizeHeight
            )

            rlVideoArea.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            // Only the first image is used. A missing or empty entry fails with 50020 and nothing
            // is loaded.
            val img = adContentBean.imgList.getOrNull(0) as String?
            if (!img.isNullOrEmpty()) {
                // The decoder is chosen by the lowercased URL suffix, so .GIF also loads as an
                // animated GifDrawable. Any other ending, including a query string after .gif,
                // loads as a Bitmap.
                val lowerCaseUrl = img.lowercase(Locale.ROOT)
                if (lowerCaseUrl.endsWith(".gif")) {
                    val builder = Glide.with(container.context).asGif().load(img)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                    // The targets hold only weak references to the views and to this render view.
                    // Their ready handlers do nothing once those objects are gone.
                    builder.into(
                        GifCustomTarget(
                            parentRef = WeakReference(rlContainer),
                            imageViewRef = WeakReference(ivPig),
                            bgImageViewRef = WeakReference(ivPigBg),
                            param = param,
                            callback = nativeViewCallback,
                            renderView = WeakReference(this@SOMSideRecommendRenderView)
                        )
                    )
                } else {
                    val builder = Glide.with(container.context).asBitmap().load(img)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                    builder.into(
                        BitmapCustomTarget(
                            renderView = WeakReference(this@SOMSideRecommendRenderView),
                            parentRef = WeakReference(rlContainer),
                            imageViewRef = WeakReference(ivPig),
                            bgImageViewRef = WeakReference(ivPigBg),
                            param = param,
                            callback = nativeViewCallback
                        )
                    )
                }

            } else {
                nativeViewCallback?.onAdRenderFail(
                    50020,
                    CoreErrorCode.getErrorMessage(50020)
                )
                return
            }
        }
    }

    /**
     * 优先使用内容中的 videoWidth/videoHeigth，缺失时回退到 TextureView 当前尺寸，
     * 按容器比例调整 TextureView 的尺寸。
     */
    private fun adjustTextureViewLayout(containerWidth: Int, containerHeight: Int): TextureAdjustResult {
        // The content's size takes priority. The TextureView's current size is used only when
        // either content dimension is 0 or negative, and RETRY is returned when that size is also
        // unusable or lyVideo's first child is not a TextureView.
        val textureView = lyVideo.getChildAt(0) as? TextureView ?: return TextureAdjustResult.RETRY
        val adContentBean = currentVideoContentBean ?: return TextureAdjustResult.SKIPPED
        var videoWidth = adContentBean.videoWidth
        var videoHeight = adContentBean.videoHeigth
        if (videoWidth <= 0 || videoHeight <= 0) {
            videoWidth = textureView.width
            videoHeight = textureView.height
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            return TextureAdjustResult.RETRY
        }

        // ViewSizeRulesHelp fits the video size into the container box, and the resulting float
        // pair is truncated with toInt.
        val result = ViewSizeRulesHelp.calculateViewSizeForContainerRatio(
            videoWidth, videoHeight, containerWidth, containerHeight,
            viewShowRulesReverse()
        )
        val targetWidth = result.first.toInt()
        val targetHeight = result.second.toInt()

        val videoAreaLayoutParams = textureView.layoutParams
        // Layout params are written only when they differ, so a matching size requests no new
        // layout. Null layout params give SKIPPED.
        if (videoAreaLayoutParams != null
            && (videoAreaLayoutParams.width != targetWidth
                    || videoAreaLayoutParams.height != targetHeight)
        ) {
            videoAreaLayoutParams.width = targetWidth
            videoAreaLayoutParams.height = targetHeight
            textureView.layoutParams = videoAreaLayoutParams
            return TextureAdjustResult.UPDATED
        }
        return TextureAdjustResult.SKIPPED
    }

    /** 布局完成后将视频区域调整为 16:9。 */
    private fun adjustVideoAreaTo16By9AfterLayout() {
        // Posted to rlContainer so that it runs after the pending layout pass, when widths and
        // heights have been measured.
        rlContainer.post {
            // A hidden or unmeasured area returns without touching the retry count or posting
            // again, which ends any retry chain.
            if (rlVideoArea.visibility != View.VISIBLE) return@post
            val containerWidth = rlContainer.width
            val currentVideoHeight = rlVideoArea.height

            if (containerWidth <= 0 || currentVideoHeight <= 0) return@post
            // 容器宽度 * 9 / 16 = 16:9 比例下的视频高度
            val targetVideoHeight = (containerWidth * 9f / 16f).roundToInt()
            // The target height is containerWidth * 9 / 16, rounded. For example, a 1080 wide
            // container gives 607.5, which rounds to 608.
            if (targetVideoHeight <= 0) return@post

            // The TextureView is fitted into the full width and the target height even when the
            // area height already matches.
            val textureAdjustResult = adjustTextureViewLayout(containerWidth, targetVideoHeight)
            // A difference of 1 pixel is tolerated so that rounding does not cause repeated
            // resizes. A current height of 600 against a target of 608 differs by 8 and triggers
            // an update.
            val needUpdate = abs(targetVideoHeight - currentVideoHeight) > 1
            val shouldRetry = textureAdjustResult == TextureAdjustResult.RETRY
            if (!needUpdate && !shouldRetry) {
                videoLayoutAdjustRetryCount = 0
                return@post
            }

            if (needUpdate) {
                updateHeight(rlVideoArea, targetVideoHeight)
                updateHeight(lyVideo, targetVideoHeight)

                // Both parents change by the same delta. With an area of 600 and a target of 608,
                // a 900 high rlContainer becomes 908. A parent that is not yet measured is
                // skipped.
                val currentContainerHeight = rlContainer.height
                if (currentContainerHeight > 0) {
                    updateHeight(
                        rlContainer,
                        currentContainerHeight - currentVideoHeight + targetVideoHeight
                    )
                }

                val currentViewHeight = rlParent.height
                if (currentViewHeight > 0) {
                    updateHeight(
                        rlParent,
                        currentViewHeight - currentVideoHeight + targetVideoHeight
                    )
                }
            }
            LogUtil.iP(mPlacementId) {
                "adjustVideoAreaTo16By9AfterLayout width:$containerWidth currentVideoHeight:$currentVideoHeight targetVideoHeight:$targetVideoHeight textureAdjustResult:$textureAdjustResult retryCount:$videoLayoutAdjustRetryCount"
            }
            // A RETRY result schedules another pass even when heights were just updated; any other
            // result resets the counter.
            if (textureAdjustResult == TextureAdjustResult.RETRY) {
                scheduleVideoLayoutAdjustRetry()
            } else {
                videoLayoutAdjustRetryCount = 0
            }
        }
    }

    /** 未达到最大重试次数时，延后再次尝试 16:9 调整。 */
    private fun scheduleVideoLayoutAdjustRetry() {
        // With a cap of 3, the fourth RETRY in a row stops the chain and resets the count to 0, so
        // a later trigger starts fresh.
        if (videoLayoutAdjustRetryCount >= MAX_VIDEO_LAYOUT_ADJUST_RETRY_COUNT) {
            LogUtil.iP(mPlacementId) { "scheduleVideoLayoutAdjustRetry reach max retry count:$videoLayoutAdjustRetryCount" }
            videoLayoutAdjustRetryCount = 0
            return
        }
        videoLayoutAdjustRetryCount += 1
        // This post wraps a method that posts again itself, so each retry runs at least two
        // messages later.
        rlContainer.post { adjustVideoAreaTo16By9AfterLayout() }
    }

    /** 加载普通图片的 Target：按容器尺寸设置图片，并生成模糊背景 */
    class BitmapCustomTarget(
        private val renderView: WeakReference<SOMSideRecommendRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?
    ) :
        BaseGlideTarget<Bitmap>() {
        /**
         * 资源加载失败
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片加载失败" }
            // Only failures reach the callback, with 50020; a successful load is not reported from
            // this target.
            callback?.onAdRenderFail(
                50020,
                CoreErrorCode.getErrorMessage(50020)
            )
        }

        /**
         * 资源加载成功
         */
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            // Posted to the parent so that its measured size can be read. A cleared reference
            // yields 0 for the width or height.
            parentRef.get()?.post {
                //根据图片大小设定图片显示大小
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val parentWidth = parentRef.get()?.width ?: 0
                val parentHeight = parentRef.get()?.height ?: 0

                // calculateAndSetImageViewSize gets false and two zero offsets, and hands the blur
                // size to the trailing lambda. Blurring is skipped entirely on devices that
                // DeviceVerifyUtil flags for limited memory.
                imageViewRef.get()?.let { imageView ->

                    renderView.get()?.calculateAndSetImageViewSize(
                        imageView, bitmapWidth, bitmapHeight, parentWidth, parentHeight,
                        param, false, 0f, 0f
                    ) { blurWidth, blurHeight ->
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            LogUtil.e { "设置高斯模糊效果" }
                            //计算模糊图，先模糊后缩放
                            val bCopy = ImageBlurUtil.blurBitmapForCopyResourceBitmap(bitmap, blurWidth, blurHeight)
                            // When the blur returns null, ivPigBg is left as it was and stays out
                            // of view.
                            if (bCopy != null) {
                                val bCopyScale = ViewSizeRulesHelp.createScaledBitmapForBlur(
                                    bCopy, blurWidth, blurHeight, true
                                )
                                bgImageViewRef.get()?.let {
                                    it.setImageBitmap(bCopyScale)
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                        else{
                            LogUtil.e {"不设置高斯模糊效果"}
                        }
                    }

                    // The full bitmap is set on ivPig whether or not a blurred background was
                    // produced.
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    /** 设置图片（GIF图片） */
    class GifCustomTarget(
        private val renderView: WeakReference<SOMSideRecommendRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?
    ) : BaseGlideTarget<GifDrawable>() {

        /** 清除图片 */
        override fun onLoadCleared(placeholder: Drawable?) {
            // When Glide clears the load, the placeholder replaces the GIF so that ivPig drops the
            // released drawable.
            imageViewRef.get()?.setImageDrawable(placeholder)
        }

        /** 资源加载失败 */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "GIF 图片加载失败" }
            callback?.onAdRenderFail(
                50020,
                CoreErrorCode.getErrorMessage(50020)
            )
        }

        /** 资源加载成功 */
        override fun onResourceReady(drawable: GifDrawable, transition: Transition<in GifDrawable>?) {
            // Follows the same flow as the bitmap target, but sizes by the drawable's intrinsic
            // size. Only the first frame is blurred, so the background stays still while the GIF
            // animates.
            parentRef.get()?.post {
                //根据图片大小设定图片显示大小
                val imgWidth = drawable.intrinsicWidth
                val imgHeight = drawable.intrinsicHeight
                val parentWidth = parentRef.get()?.width ?: 0
                val parentHeight = parentRef.get()?.height ?: 0

                imageViewRef.get()?.let { imageView ->

                    renderView.get()?.calculateAndSetImageViewSize(
                        imageView, imgWidth, imgHeight, parentWidth, parentHeight,
                        param, false, 0f, 0f
                    ) { blurWidth, blurHeight ->
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            LogUtil.e { "GIF 图片设置高斯模糊效果" }
                            //计算模糊图，先模糊后缩放
                            val bCopy = ImageBlurUtil.blurBitmapForCopyResourceBitmap(drawable.firstFrame, blurWidth, blurHeight)
                            if (bCopy != null) {
                                val bCopyScale = ViewSizeRulesHelp.createScaledBitmapForBlur(
                                    bCopy, blurWidth, blurHeight, true
                                )
                                bgImageViewRef.get()?.let {
                                    it.setImageBitmap(bCopyScale)
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                        else{
                            LogUtil.e {"GIF 图片不设置高斯模糊效果"}
                        }
                    }

                    imageView.setImageDrawable(drawable)
                    // The animation is started after the drawable is attached to ivPig.
                    drawable.start()
                }
            }
        }

    }

    /**
     * Only swaps the icon. The player's mute state is changed elsewhere, for example by
     * VideoHelper.syncMuted on return from full screen.
     */
    override fun setMute(mute: Boolean) {
        if (mute) {
            ivMute.setImageResource(R.drawable.ad_self_audio_mute)
        } else {
            ivMute.setImageResource(R.drawable.ad_self_audio_normal)
        }
    }
    /**
     * Records 点击静音 for true and 点击启用声音 for false.
     */
    fun setMuteAnalysis(mute: Boolean) {
       if (mute){
           reportAdDataToAiolos("点击静音")
       }else{
           reportAdDataToAiolos("点击启用声音")
       }
    }


    /**
     * showNative calls this after rlFuncton's visibility is settled, since the tag is aligned
     * bottom-right only when that area is GONE. The tag background is applied only when adLogoText
     * is not blank.
     */
    private fun showAdTag(adNativeContentBean: AdNativeContentBean, adTipTextView: TextView?) {
        // 没有按钮的情况下,右下对齐
        if (rlFuncton.visibility == View.GONE) {
            val layoutParams = rlTips.layoutParams
            if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                rlTips.layoutParams = layoutParams
            }

        }

        val adDataObject = adNativeContentBean.getObject() as? AdPlacement.AdUnit.AdOwnData
        val adTagStr: String? = adDataObject?.adLogoText
        if (adTagStr != null && adTagStr.isNotBlank()) {
            val builder = ShapeBuilder.create().solid(R.color.ad_self_black24)
                .radius(12f, 0f, 34f, 0f)
            builder.build(adTipTextView)
        }
    }

    /**
     * Ignores heights of 0 or less and views without layout params. It writes only on a change, so
     * an unchanged height requests no new layout.
     */
    private fun updateHeight(view: View, targetHeight: Int) {
        if (targetHeight <= 0) return
        val params = view.layoutParams ?: return
        if (params.height != targetHeight) {
            params.height = targetHeight
            view.layoutParams = params
        }
    }

    /** 播放视频控制 */
    private fun startPlayback(updatePosition: Int) {
        // isCompleteForVideo is set by onComplete and cleared by onPrepared. After completion, the
        // replay mask is hidden and playback restarts from updatePosition; otherwise start resumes
        // without a position.
        if (isCompleteForVideo) {
            rlReplayMark.visibility = View.GONE
            VideoHelper.getDefault().reStart(mPlacementId,updatePosition)
        } else {
            VideoHelper.getDefault().start(mPlacementId)
        }
    }
    /** 设置当前播放进度缓存 */
    private fun setCurrentPosition(position: Int) {
        // The return path from full screen calls this before starting inline playback, so the
        // player resumes from the synced position.
        VideoHelper.getDefault().updateCurrentPosition(mPlacementId,position)
    }
    /** 使用推荐ID上报埋点 */
    fun reportAdDataToAiolos(msg: String) {
        // The event is dropped when recommendId is null or empty or msg is empty. It is also
        // dropped when the platform has no analyticsEventRecorder.
        if (recommendId.isNullOrEmpty())return
        if (msg.isEmpty())return
        val id = recommendId ?: return
        BBAdPlatform.getInstance().analyticsEventRecorder?.recordEvent(WE_MEDIA_MV_SUSPENSION_ENTRANCE_EVENT_CODE, msg, id)
    }
    /** 暂停全屏播放 */
    fun pauseFullScreenPlayback() {
        // Has no effect until handleFullScreen has installed a controller; each launch replaces
        // the controller with a fresh one.
        fullScreenPlaybackController?.pausePlayback()
    }
    /** 恢复全屏播放 */
    fun resumeFullScreenPlayback() {
        fullScreenPlaybackController?.resumePlayback()
    }
    /** 是否正在播放 */
    private fun isCurrentlyPlaying() : Boolean {
        return  VideoHelper.getDefault().isCurrentlyPlaying(mPlacementId)
    }
    /** 视频播放完成 */
     private fun isVideoPlayComplete() : Boolean {
        return  VideoHelper.getDefault().isVideoPlayComplete(mPlacementId)
    }
    /** 暂停播放 */
     private fun pausePlayback( ) {
         VideoHelper.getDefault().pause(mPlacementId)
    }
    /** 得到视频播放进度 */
    private fun getCurrentPosition() : Int {
        return VideoHelper.getDefault().getCurrentPosition(mPlacementId)
    }

    /** 播放状态信息 */
    private fun getCurrentPlayState():Map<String, Any> {
        // Packs the position, isPlaying and videoPlayComplete under string keys, which
        // handleFullScreen reads back with safe casts.
        val playState  = mutableMapOf<String, Any>()
        playState["position"] = getCurrentPosition()
        playState["isPlaying"] = isCurrentlyPlaying()
        playState["videoPlayComplete"] = isVideoPlayComplete()
        return playState
    }
    /** 全屏页操作按钮点击回调 */
    private var onFullScreenActionClickListener: (() -> Unit)? = null

    /**
     * Sets the action run when the full-screen page's button is clicked. With null, such clicks do
     * nothing.
     */
    fun setOnFullScreenActionClickListener(listener: (() -> Unit)?) {
        onFullScreenActionClickListener = listener
    }

    /** 全屏处理 */
    private fun handleFullScreen(context: Context, adNativeContentBean: AdNativeContentBean, adState: Map<String, Any>) {
        // A missing key or a value of the wrong type falls back to 0 or false instead of failing.
        val position = adState["position"] as? Int ?: 0
        val isPlaying = adState["isPlaying"] as? Boolean ?: false
        val videoPlayComplete = adState["videoPlayComplete"] as? Boolean ?: false
        // Without a materialUrl it returns before anything is recorded, paused or launched.
        val videoUrl = adNativeContentBean.materialUrl ?: return
        val picUrl = adNativeContentBean.icon
        val adTitle = adNativeContentBean.title
        val adDesc = adNativeContentBean.description
        // The action and tag texts come from the rendered TextViews, so the full-screen page shows
        // the already limited text or the 点击下载 default.
        val adActionText = tvAction.text.toString()
        val adDiscount = tvTips.text.toString()
        // 是否显示标识
        val adDataObject = adNativeContentBean.getObject() as? AdPlacement.AdUnit.AdOwnData
        // isShowMark is true only when the value is exactly 1.
        val isShowMark = adDataObject?.isShowMark == 1
        // 是否有操作按钮
        val isNoOperate = adNativeContentBean.invokeTypeCode == "NoOperate"
        val fullScreenVideoBean = SideRecommendFullScreenVideoActivity.AdFullVideoBean(
            videoUrl, // videoUrl
            position, // currentPosition
            videoPlayComplete, // isCompleteForVideo
            isPlaying, // isPlaying
            adNativeContentBean.isMuted, //isMuted
            adTitle, // adTitle
            adDesc, // adDesc
            picUrl, // picUrl
            adActionText, // adActionText
            adDiscount, // adDiscount
            isShowMark, // isShowMark
            isNoOperate // isNoOperate
        )
        // 创建一个简单的控制接口实现
        fullScreenPlaybackController = object : FullScreenPlaybackController {
            override fun pausePlayback() {
                SideRecommendFullScreenVideoActivity.pauseCurrentPlayback()
            }

            override fun resumePlayback() {
                SideRecommendFullScreenVideoActivity.resumeCurrentPlayback()
            }
        }
        val stateCallback = object : SideRecommendFullScreenVideoActivity.IFullScreenPlayStateCallback {
            override fun onVideoReplay() {
                reportAdDataToAiolos("点击重播")
            }

            override fun onClick() {
                onFullScreenActionClickListener?.invoke()
            }

            override fun onMuted(mute: Boolean) {
                // 上报静音状态切换
                setMuteAnalysis(mute)
            }

            // Runs when full screen exits and carries the page's final state, which is copied back
            // to the inline player here.
            override fun onPlayStateCallback(
                isCompleteForVideo: Boolean,
                position: Int,
                isPlaying: Boolean,
                isMuted: Boolean
            ) {
                LogUtil.i {
                    "onPlayStateCallback $isCompleteForVideo $position $isPlaying"
                }
                reportAdDataToAiolos("点击退出全屏")

                // 退出全屏，同步播放状态
                var currentProgress = position
                if (position < 0) {
                    currentProgress = 0
                } else {
                    // A negative position is synced as 0. Any other position is synced 100 lower
                    // than reported but not below 0, so 5000 becomes 4900. The same value is
                    // passed to startPlayback below.
                    currentProgress = maxOf(position - 100, 0)
                }
                setCurrentPosition(currentProgress)

                // Mute is pushed to VideoHelper and to the icon only when it differs from the
                // content's isMuted.
                if(adNativeContentBean.isMuted != isMuted ){
                    VideoHelper.getDefault().syncMuted(mPlacementId, isMuted)
                    setMute(isMuted)
                }

                // 重放
                if (isCompleteForVideo) {
                    // If full screen played to the end, the inline player is started only when it
                    // had not completed itself; an inline video that had completed keeps its
                    // replay mask.
                    if (!this@SOMSideRecommendRenderView.isCompleteForVideo) {
                        VideoHelper.getDefault().start(mPlacementId)
                    }
                } else {
                    // A playing state resumes through startPlayback at currentProgress. A paused
                    // state starts the player and then pauses it 50 ms later on the UI thread,
                    // which leaves inline playback paused.
                    if (isPlaying) {
                        startPlayback(currentProgress)
                    } else {
                        VideoHelper.getDefault().start(mPlacementId)
                        ThreadHelper.postUiThread(
                            Runnable { pausePlayback() },
                            50L,
                        )
                    }
                }
                lyVideo.requestLayout()
            }

            override fun onError(what: Int, extra: Int) {
                // do nothing
            }
        }
        reportAdDataToAiolos("点击进入全屏")
        // The inline video is paused before the activity opens, so only the full-screen page
        // plays. The container's context must be an Activity, or the cast throws
        // ClassCastException.
        pausePlayback()
        SideRecommendFullScreenVideoActivity.launch(context as Activity, fullScreenVideoBean, stateCallback)
    }

    /** 播放视频相关监听 */
    override fun getMediaInterface(): MediaInterface {
        // The player callbacks keep isCompleteForVideo and the replay mask in step with playback;
        // onUpdated and onError do nothing here.
        return object : MediaInterface {
            override fun onPrepared(duration: Int, remainDuration: Int) {
                setMute(VideoHelper.getDefault().isMute(mPlacementId))
                isCompleteForVideo = false
                rlReplayMark.visibility = View.GONE
                rlReplayMark.isClickable = false
                rlReplayMark.setOnClickListener(null)
                // Re-runs the 16:9 fit after preparation, which gives a TextureView that was
                // missing earlier another chance.
                adjustVideoAreaTo16By9AfterLayout()
            }

            override fun onUpdated(updatePosition: Int) {
            }

            override fun onError(errorCode: Int, errorMessage: Int) {
            }

            override fun onComplete(duration: Int) {
                // Completion shows the replay mask, and startPlayback then uses reStart instead of
                // start.
                isCompleteForVideo = true
                rlReplayMark.visibility = View.VISIBLE
                rlReplayMark.isClickable = true
                // 拦截遮罩上的点击
                rlReplayMark.setOnClickListener { }
            }
        }
    }

    /**
     * Binds every lateinit view, so it must run before showNative or any accessor below.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        rlContainer = rootView.findViewById(R.id.rl_container)
        ivPig = rootView.findViewById(R.id.iv_pig)
        ivPigBg = rootView.findViewById(R.id.iv_pig_bg)
        rlVideoArea = rootView.findViewById(R.id.rl_video_area)
        lyVideo = rootView.findViewById(R.id.ly_video_patch_video)
        rlReplayMark = rootView.findViewById(R.id.rl_replay_mark)
        rlReplay = rootView.findViewById(R.id.rl_replay)
        ivMute = rootView.findViewById(R.id.iv_mute)
        ivFullScreen = rootView.findViewById(R.id.iv_full_screen)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivTips = rootView.findViewById(R.id.ad_iv_sign)
        rlFuncton = rootView.findViewById(R.id.rl_function_area)
        ivSmallIcon = rootView.findViewById(R.id.iv_small_icon)
        lyContent = rootView.findViewById(R.id.ly_content)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        rlAction = rootView.findViewById(R.id.rl_action)
        tvAction = rootView.findViewById(R.id.tv_action)
        ivClose = rootView.findViewById(R.id.iv_close)
        // Enlarges the touch areas of the full-screen, replay and mute controls by 18, 10 and 18.
        ViewSizeRulesHelp.expandClickArea(ivFullScreen, 18f)
        ViewSizeRulesHelp.expandClickArea(rlReplay, 10f)
        ViewSizeRulesHelp.expandClickArea(ivMute, 18f)
    }

    /** 重播按钮独立注册 */
    override fun aloneRegisterReplayClickListener(): Boolean {
        // Returning true makes showNative register the replay listener on the view returned by
        // getReplayView.
        return true
    }
    /** 重播控件 */
    override fun getReplayView(): View {
        return rlReplay
    }


    /** 可点击的View列表 */
    override fun getClickViewList(): MutableList<View> {
        val list: MutableList<View> = ArrayList()
        // The whole rlContainer is clickable only when nativeFullScreenClick is set; rlFuncton is
        // clickable in both cases.
        if (currentPlacementConfig.nativeFullScreenClick) {
            // 全屏点击才允许容器整体点击
            list.add(rlContainer)
            list.add(rlFuncton)
            return list
        }
        list.add(rlFuncton)
        return list
    }

    override fun getCloseViewList(): MutableList<View> {
        val list: MutableList<View> = ArrayList()
        list.add(ivClose)
        return list
    }

    override fun getLogoTextView(): TextView {
        return tvTips
    }

    override fun getLogoView(): ImageView {
        return ivTips
    }
    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }
    override fun getLogoRes(): Int {
        // The logo follows rlFuncton's visibility: ad_self_logo when it is GONE and the rounded
        // bottom-right variant otherwise, which matches the tag alignment in showAdTag.
        if (rlFuncton.visibility == View.GONE){
           return  R.drawable.ad_self_logo
        }
        return R.drawable.ad_self_logo_radius_right_bottom34
    }

    override fun getImageViewList(): MutableList<ImageView> {
        val list: MutableList<ImageView> = ArrayList()
        // These are the two image views filled by the custom Glide targets in showNative.
        list.add(ivPig)
        list.add(ivPigBg)
        return list
    }

    /** 需要额外手动清理 Glide 图片的 ImageView */
    override fun getExtraGlideClearList(): MutableList<ImageView> {
        // ivSmallIcon is the one view that showNative loads directly with into(ImageView) rather
        // than through a custom target.
        val list: MutableList<ImageView> = ArrayList()
        list.add(ivSmallIcon)
        return list
    }

    /** 图片占位资源 */
    override fun getImagePlaceHolderRes(): Int {
        return R.drawable.ad_adimage_default
    }

}
