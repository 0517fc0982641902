/*
 * Renders an interstitial ad into one lazily inflated binding, in either an image form or a video
 * form. showNative lets the base class bind first. Then initConfig reads placement config to set
 * full-view clicking and the render type, renderButton hides the bottom button or gives it a
 * custom picture, and renderImage or renderVideo fills the matching group. Both render paths fit
 * the content's size into a screen-derived box through computeImageSize and write the result to
 * the root layout's constraint params. The state set during showNative feeds getClickViewList and
 * getLogoView, and the media callbacks toggle the video-complete group.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.constant.AdConstant.KeywordState
import com.jalnoren.plugin.adbase.databinding.AdbaseRenderViewOwnInsertNormalBinding
import com.jalnoren.utils.KidsUIUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader
import com.jalnoren.color.utils.kt.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy as JalnoRenAdStrategy
import com.taldavex.magina.autolayout.AutoLayoutScale
import autolayout.AutoLayoutUtil

/**
 * 直客插屏广告渲染视图
 */
class InterstitialRenderView : BaseNativeView(), AdLog {
    /** Set on a click; the interstitial helper's onResume then finishes the page. */
    var finished = false

    /**
     * 是否全部点击
     */
    private var fullViewClick = false

    /**
     * 底部按钮是否隐藏
     */
    private var clickBtnHidden = false

    /**
     * 渲染类型
     */
    private var renderType = KeywordState.normalImage()

    /**
     * Inflated once, on first access, from the module context and without a parent. Every getter
     * and render step works on this same view tree.
     */
    private val binding: AdbaseRenderViewOwnInsertNormalBinding by lazy {
        AdbaseRenderViewOwnInsertNormalBinding.inflate(LayoutInflater.from(BBModuleManager.getContext()))
    }

    /**
     * 初始化配置
     */
    private fun initConfig(bean: AdNativeBean?) {
        val bPlacementConfig = JalnoRenAdStrategy.getBPlacementConfig("21")
        // This is true only when the config exists and its flag is true, so a missing config turns
        // full-view clicking off.
        fullViewClick = bPlacementConfig?.interstitialFullViewClick == true

        // Video wins over irregular image. When neither flag is set, the current renderType is
        // kept, which is normalImage on an instance's first use but stays as the earlier type when
        // a later bean has neither flag.
        renderType = when {
            bean?.content?.isHasVideo ?: false -> KeywordState.video()
            bean?.content?.isIrregularImage ?: false -> KeywordState.irregularImage()
            else -> renderType
        }

        val nativeShowClose = bPlacementConfig?.nativeShowClose

        log("initConfig >> type = %s isFullClick = %s", renderType, fullViewClick)
    }

    /**
     * 处理底部按钮渲染
     */
    private fun renderButton(bean: AdNativeBean) {
        // Hiding the button also sets clickBtnHidden, which makes getClickViewList leave out the
        // image even when full-view clicking is on.
        if (TextUtils.equals(bean.content?.invokeTypeCode, "NoOperate")) {
            log("底部按钮，不展示")
            clickBtnHidden = true
            binding.ivClickBtn.setVisible(false)
            return
        }
        // Only own-data content with a non-empty btnPic replaces the button picture, passing
        // adbase_own_pc_click_btn as the resource argument. Any other content keeps the layout's
        // button image.
        if (bean.content?.getObject() is AdPlacement.AdUnit.AdOwnData) {
            val data = bean.content?.getObject() as AdPlacement.AdUnit.AdOwnData
            if (TextUtils.isEmpty(data.btnPic)) {
                return
            }
            val btnPic = data.btnPic
            KidsGlideImageLoader.get()
                    .loadImage(binding.ivClickBtn, btnPic, btnPic, R.drawable.adbase_own_pc_click_btn)
        }
    }

    /**
     * The image becomes clickable only when full-view clicking is on and the button is not hidden.
     * For example, fullViewClick=true with clickBtnHidden=false gives [button, image], and every
     * other combination gives just [button].
     */
    override fun getClickViewList(): List<View> =
        if (!fullViewClick || clickBtnHidden) {
            mutableListOf<View>(binding.ivClickBtn)
        } else {
            mutableListOf<View>(binding.ivClickBtn, binding.ivImg)
        }

    override fun getCloseViewList(): List<View> = mutableListOf<View>(binding.ivClose)

    override fun getLayout(): ViewGroup = binding.root

    override fun getLogoRes(): Int = R.drawable.adbase_native_ad_tag

    /**
     * This follows renderType, so it reflects whatever initConfig last chose. The !! throws if the
     * chosen binding view is null.
     */
    override fun getLogoView(): ImageView =
        if (renderType == KeywordState.video()) binding.adTipIvVideo!! else binding.adTipIv!!

    /**
     * onPrepared hides the completion group and onComplete shows it, so replays reset it. On an
     * error, the player's views are removed from llVideo and a default background is put in their
     * place.
     */
    override fun getMediaInterface(): MediaInterface {
        return object : MediaInterface {
            override fun onComplete(duration: Int) {
                log("onComplete")
                binding.videoCompleteGroup.setVisible(true)
            }

            override fun onError(what: Int, extra: Int) {
                log("onError")
                binding.llVideo.removeAllViews()
                binding.llVideo.background = UIUtil.getDrawable(R.drawable.adbase_pc_insert_default_bg)
            }

            override fun onPrepared(duration: Int, remainDuration: Int) {
                log("onPrepared")
                binding.videoCompleteGroup.setVisible(false)
            }

            override fun onUpdated(remainDuration: Int) {
                log("onUpdated")
            }
        }
    }

    /** Closes the ad's page (a click has opened the landing page). */
    fun requestFinish() {
        // The close is delegated to the listener, and nothing happens when no listener is set.
        baseNativeViewListener?.onAdClose()
    }

    override fun getReplayView(): View = binding.llVideoControl

    override fun getVideoLayout(): ViewGroup = binding.llVideo

    override fun showNative(param: AdParam.Native?, bean: AdNativeBean?, group: ViewGroup?, listener: IBaseNativeViewListener?) {
        val autoClose = param?.isAutoClose ?: false

        log("showNative autoClose %s %s", autoClose, group?.parent)
        super.showNative(param, bean, group, listener)
        // 自动关闭时移除 LinearLayout 父布局的点击监听
        if (autoClose) {
            val parent = group?.parent
            if (parent is LinearLayout) {
                parent.setOnClickListener(null)
            }
        }
        // initConfig must run before renderButton and the render branch, because the branch reads
        // the renderType it sets. A null bean gets only the base class binding.
        initConfig(bean)
        bean?.let {
            renderButton(it)
            if (renderType == KeywordState.video()) {
                renderVideo(it)
            } else {
                renderImage(bean, listener)
            }
        }

    }

    /**
     * 处理图片类型渲染
     */
    private fun renderImage(bean: AdNativeBean, listener: IBaseNativeViewListener?) {
        bean.content?.run {
            // Only the normal type gets 34-unit rounded corners, center-crop scaling and the mask.
            // Irregular images keep the layout's scale type and show no mask.
            if (renderType == KeywordState.normalImage()) {
                binding.run {
                    ivImg.roundHelper.setRound(AutoLayoutUtil.getUnitSize(34f))
                    ivImg.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
            binding.vMask.setVisible(renderType == KeywordState.normalImage())
            log("处理图片渲染 url = %s", imgList?.firstOrNull())
            binding.run {
                videoGroup.setVisible(false)
                imageGroup.setVisible(true)
            }

            // Only the first URL is loaded. A null or empty list starts no request, so neither the
            // failure report nor the ready event fires.
            imgList?.firstOrNull()?.let {
                Glide.with(binding.ivImg)
                        .load(it)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                // The load failure is reported to the listener as code 50004.
                                // Returning false lets Glide go on with its own failure handling
                                // on the target.
                                listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                li("自适应图片，加载 = %s_%s", resource?.intrinsicWidth, resource?.intrinsicHeight)
                                resource?.let {
                                    // A drawable with a zero dimension skips the resize but still
                                    // reaches the delayed event below.
                                    if (it.intrinsicWidth > 0 && it.intrinsicHeight > 0) {
                                        val (width, height) = computeImageSize(it.intrinsicWidth, it.intrinsicHeight)
                                        if (binding.rootLayout.isAttachedToWindow) // 图片异步加载完成时视图可能已被移除
                                        {
                                            log("自适应图片，适配后 = %s_%s", width, height)
                                            binding.rootLayout?.let {
                                                // The size is applied only when the root sits in a
                                                // ConstraintLayout. Reassigning the params makes the
                                                // new width and height take effect.
                                                if (it.layoutParams is ConstraintLayout.LayoutParams) {
                                                    it.layoutParams.run {
                                                        val layoutParams = this as ConstraintLayout.LayoutParams
                                                        layoutParams.width = width
                                                        layoutParams.height = height
                                                        it.layoutParams = layoutParams
                                                    }
                                                }
                                            }

                                        } else {
                                            lw("自适应图片，失败，detach")
                                            // Returning here skips the delayed event, so the
                                            // listener gets no ready callback for a detached view.
                                            return false
                                        }
                                    }
                                }

                                // Event 1 is posted through the root view 100 ms after the image
                                // is ready.
                                binding.rootLayout.postDelayed({
                                    listener?.onEventCallBack(1)
                                }, 100)
                                return false
                            }
                        })
                        .into(binding.ivImg)
            }

        }
    }

    /**
     * 视频适配后的宽高
     */
    private var videoWidth = 0
    /**
     * Holds the fitted video size after renderVideo. Both values stay 0 when the content lacks a
     * positive width and height.
     */
    private var videoHeight = 0

    /**
     * 处理视频类型渲染
     */
    private fun renderVideo(bean: AdNativeBean) {
        bean.content?.run {
            // Inside this run, the bare videoWidth and videoHeigth name the content's fields,
            // which shadow the class fields. That is why the assignments below qualify with
            // this@InterstitialRenderView.
            if ((videoWidth ?: 0) > 0 && (videoHeigth ?: 0) > 0) {
                val size = computeImageSize(videoWidth, videoHeigth)
                this@InterstitialRenderView.videoWidth = size.first
                this@InterstitialRenderView.videoHeight = size.second
                binding.rootLayout?.let {
                    if (it.layoutParams is ConstraintLayout.LayoutParams) {
                        it.layoutParams.run {
                            val layoutParams = this as ConstraintLayout.LayoutParams
                            layoutParams.width = size.first
                            layoutParams.height = size.second
                            it.layoutParams = layoutParams
                        }
                    }
                }
            }
            log("处理视频渲染")
            binding.run {
                imageGroup.setVisible(false)
                videoGroup.setVisible(true)
                // Rounding is applied to the video container here, while the image path rounds
                // ivImg only for normal images.
                llVideo.setRound(AutoLayoutUtil.getUnitSize(34f))
            }
        }
    }


    /**
     * 计算图片显示逻辑
     */
    private fun computeImageSize(intrinsicWidth: Int, intrinsicHeight: Int): Pair<Int, Int> {
        // Both callers pass only positive sizes, since a zero intrinsic dimension would divide by
        // zero. The box is 68% of the horizontal screen width by 70% of the screen height minus a
        // scaled 200.
        val screenWidth = KidsUIUtil.getHorizontalScreenWidth()
        val screenHeight = KidsUIUtil.getHorizontalScreenHeight()

        val height: Float = screenHeight - 200 * AutoLayoutScale.getScale()
        log("onResourceReady 屏幕: $screenWidth*$screenHeight => height = $height")
        var maxWidth = (screenWidth * 0.68f).toInt()
        var maxHeight = (height * 0.7f).toInt()

        // In this branch, width holds the height the image would have at maxWidth. For a 1920x1080
        // screen at scale 1, the box is 1305x616, and a 1600x900 image gives 734, which is more
        // than 616. So maxWidth becomes 1600*616/900 = 1095, giving 1095x616.
        if (intrinsicWidth >= intrinsicHeight) { // 横向图片
            val width = intrinsicHeight * maxWidth / intrinsicWidth
            if (width > maxHeight) {
                maxWidth = intrinsicWidth * maxHeight / intrinsicHeight
            } else {
                maxHeight = width
            }
        } else {
            // A portrait image is fitted to maxHeight first. For example, 600x900 in a 1305x616
            // box gives realWidth 600*616/900 = 410, which fits, so the result is 410x616. All
            // divisions truncate toward zero.
            val realWidth = intrinsicWidth * maxHeight / intrinsicHeight
            if (realWidth > maxWidth) {
                maxHeight = intrinsicHeight * maxWidth / intrinsicWidth
            } else {
                maxWidth = realWidth
            }
        }
        // Both fitted values go through AutoLayoutUtil.getUnitSize and are truncated to Int before
        // they are returned and used as layout params.
        maxWidth = AutoLayoutUtil.getUnitSize(maxWidth.toFloat()).toInt()
        maxHeight = AutoLayoutUtil.getUnitSize(maxHeight.toFloat()).toInt()
        log("onResourceReady 计算图片最终: $maxWidth*$maxHeight")

        return Pair(maxWidth, maxHeight)
    }

    override fun subTag(): String = "直客插屏"

}
