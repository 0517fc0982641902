/*
 * Renders a native interstitial ad into the binding's portrait or landscape root and maps the base
 * class's view slots onto binding views. showNative calls the base showNative first. It then
 * starts a skip countdown, sizes the inner layout, and fills in media, button text, background,
 * logo and icon. skipSeconds comes from placement config 21 at construction. countDownAnimator is
 * shared by showNative, pause/resume and destroyNative. The background for static images is
 * blurred inside appScope, and the result is applied on Dispatchers.Main.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.utils.AdImageUtils
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.plugin.adbase.utils.InterstitialNativeManager
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.color.utils.kt.visibleOrGone
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.OperableViewContainerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * useLargeLayout selects the portrait asset-size calculation with a fixed inner width; otherwise
 * the landscape calculation is used with full width.
 */
class InterstitialAdmobNativeRenderView(
    private val useLargeLayout: Boolean,
) : BaseNativeView(), ILogAD {

    override val logSubTag: String get() {
        return "原生插屏"
    }

    override val logTag: KidsLogTag get() {
        return KidsLogTag.AD
    }

    /**
     * Built once per instance; getLayout returns whichever root matches binding.portrait.
     */
    internal val binding = InterstitialAdmobNativelRenderViewBinding(useLargeLayout)

    override fun getLayout(): ViewGroup {
        return if (binding.portrait) binding.portBinding.rootView else binding.landBinding.rootView
    }

    override fun getCreativeView(): View {
        return binding.adContainer
    }

    override fun getTitleView(): TextView {
        return binding.replayView
    }

    override fun getSourceView(): TextView {
        return binding.loadingView
    }

    override fun getDescView(): TextView {
        return binding.imageView
    }

    override fun getVideoLayout(): ViewGroup {
        return binding.videoContainer
    }

    override fun getIconView(): ImageView {
        return binding.videoView
    }

    override fun getLogoView(): ImageView? {
        return null
    }

    /**
     * closeButton, which also receives the main image, is registered as clickable together with
     * the video container.
     */
    override fun getClickViewList(): MutableList<View> {
        return mutableListOf(binding.videoContainer, binding.closeButton)
    }

    /**
     * clickButton is the only close target, and the countdown keeps it GONE until the animation
     * ends.
     */
    override fun getCloseViewList(): MutableList<View> {
        return mutableListOf(binding.clickButton)
    }

    override fun getImageViewList(): MutableList<ImageView> {
        return mutableListOf(binding.closeButton)
    }

    override fun getOperableViewContainerBean(): OperableViewContainerBean {
        return OperableViewContainerBean(binding.bottomLayout, -1, -1)
    }

    /**
     * Freezes the countdown along with the base view, so the close button cannot appear while
     * paused; resume continues from the same value.
     */
    override fun pause() {
        super.pause()
        countDownAnimator?.pause()
    }

    override fun resume() {
        super.resume()
        countDownAnimator?.resume()
    }

    /**
     * Defaults to 3 seconds when placement config 21 is missing. It is declared above init so that
     * its initializer runs first and init can overwrite it.
     */
    private var skipSeconds: Int = 3

    init {
        //插屏
        AdManager.getPlacementConfig(21)?.run {
            // Integer division truncates: 5500 ms gives 5, and anything under 1000 ms gives 0,
            // which skips the countdown entirely.
            skipSeconds = interstitialSkipButtonTime / 1000
        }
    }

    /**
     * Non-null only while a countdown is running.
     */
    private var countDownAnimator: ValueAnimator? = null

    override fun destroyNative() {
        super.destroyNative()
        // Cancelling a running animator also fires onAnimationEnd, which hides the countdown,
        // shows clickButton and clears the field.
        countDownAnimator?.cancel()
        countDownAnimator = null
    }

    override fun showNative(
        adParam: AdParam.Native,
        bean: AdNativeBean,
        container: ViewGroup?,
        nativeListener: IBaseNativeViewListener?
    ) {
        logD("showNative  container = ${container == null}")
        // The base showNative has already run even when the context check below returns early.
        super.showNative(adParam, bean, container, nativeListener)
        val context = BBAdPlatform.getInstance().context ?: container?.context
        if (context == null) {
            logE("【原生插屏显示异常】container = ${container == null}")
            return
        }

        //倒计时
        if (skipSeconds > 0) {
            // Caps the countdown at a minute, e.g. 90 becomes 60 with a 60000 ms animation; the
            // capped value stays in skipSeconds.
            skipSeconds = if (skipSeconds > 60) 60 else skipSeconds
            // Counts linearly from skipSeconds down to 0 over skipSeconds * 1000 ms, so the shown
            // number drops about once per second.
            val valueAnimator = ValueAnimator.ofInt(skipSeconds, 0)
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.setDuration((skipSeconds * 1000).toLong())
            valueAnimator.addUpdateListener { animation ->
                //更新倒计时秒数
                binding.title.text = animation.animatedValue.toString()
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //显示倒计时
                    binding.title.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.VISIBLE
                    //隐藏关闭按钮
                    binding.clickButton.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    //隐藏倒计时
                    binding.title.visibility = View.GONE
                    binding.contentLayout.visibility = View.GONE
                    //显示关闭按钮
                    binding.clickButton.visibility = View.VISIBLE
                    // Re-assigning the same LayoutParams requests a layout pass for the newly
                    // visible button.
                    binding.clickButton.layoutParams?.run {
                        binding.clickButton.layoutParams = this
                    }
                    countDownAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            valueAnimator.start()
            // Stored after start so that pause, resume and destroyNative can reach it.
            countDownAnimator = valueAnimator
        }

        val content = bean.content
        logD("adapterAdAssetRatio")

        //设置主体宽高
        val assetSize = if (useLargeLayout) {
            InterstitialNativeManager.calcPortraitAssetSize(bean)
        } else {
            InterstitialNativeManager.calcLandscapeAssetSize(bean)
        }
        // A null size leaves the inner layout as it is. Otherwise height is MATCH_PARENT (-1), and
        // width is the asset width in the large layout or MATCH_PARENT in the landscape one.
        if (assetSize != null) {
            val assetWidth = assetSize.width
            val assetHeight = assetSize.height
            logD("素材图片 assetWidth = $assetWidth, assetHeight = $assetHeight")
            binding.innerLayout?.run {
                if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                    val lp = layoutParams as RelativeLayout.LayoutParams
                    lp.width = if (useLargeLayout) assetWidth else -1
                    lp.height = -1
                    layoutParams = lp
                }
            }
        }

        //设置主体图片/视频
        if (content.isHasVideo) {
            //视频
            //显示视频显示框
            binding.mediaContainer?.visibleOrGone(true)
        } else {
            val imgList = content.imgList
            val imgUrl = imgList?.firstOrNull()
            // A null first URL hides the media container. An empty one also hides it through
            // visibleOrGone, yet loadImage still receives the whole list.
            if (imgUrl != null) {
                //显示图片显示框
                binding.mediaContainer?.visibleOrGone(imgUrl.isNotEmpty())

                //正常显示
                AdImageUtils.loadImage(binding.closeButton, content.imgList, nativeListener)
            } else {
                //隐藏图片显示框
                binding.mediaContainer?.visibility = View.GONE
            }
        }

        //设置操作区域文案
        val btnText = bean.content?.btnText
        // Null or empty btnText hides adContainer, which is also the creative view; otherwise the
        // text goes into descView.
        if (TextUtils.isEmpty(btnText)) {
            binding.adContainer.visibility = View.GONE
        } else {
            //显示点击热区
            binding.adContainer.visibility = View.VISIBLE
            //设置按钮文案
            binding.descView.text = btnText
        }

        //显示黑色背景
        if (content.isHasVideo) {
            //设置内部布局的背景，不影响到外面的背景
            logD("视频背景黑色")
            // Video ads never reach initBg, so they get no blurred background.
            binding.innerLayout.setBackgroundColor(Color.BLACK)
        } else {
            //静态图非低端机
            if (!LiteBusiness.needLimitMemoryUsage()) {
                //非低端机背景高斯模糊
                logD("非低端机背景高斯模糊")
                // Skipped on low-memory devices, which then show static images with no blurred
                // background.
                initBg(bean.content)
            }
        }

        //展示底部的 logo 区域
        if (!LiteBusiness.needLimitMemoryUsage()) {
            //非低端机才展示
            binding.logoView.visibleOrGone(true)

            //隐藏按钮区域
            binding.buttonLayout?.visibility = View.GONE
        }

        //显示其他素材
        try {
            // The try/catch keeps a throwing toString on content from aborting the rest of
            // showNative.
            logD("【显示素材】 = $content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //加载图标
        if (TextUtils.isEmpty(content.icon)) {
            //隐藏图标
            binding.videoView.visibility = View.GONE
        } else {
            //正常显示
            AdImageUtils.loadImage(binding.videoView, listOf(content.icon), nativeListener)
            // videoView is also the view getIconView reports to the base class.
            binding.videoView.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化背景
     */
    private fun initBg(bean: AdNativeContentBean) {
        // Only the first image is used; video content and an empty list return before Glide is
        // called.
        logD("initBg")

        if (bean.isHasVideo) {
            logD("initBg isHasVideo")
            return
        }

        //一次性显示到背景
        val imgList = bean.imgList
        if (imgList.isEmpty()) {
            return
        }
        val imgUrl = bean.imgList[0]
        // The decoded bitmap goes to the CustomTarget rather than straight into bgImage, so it can
        // be blurred first.
        Glide.with(binding.bgImage)
            .asBitmap()
            .load(imgUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // No blur work starts once rootView is null.
                    if (rootView == null) return
                    //高斯模糊
                    appScope.launch {
                        logD("initBg onResourceReady")
                        val config = resource.config ?: return@launch
                        // The blur works on a mutable copy, not the bitmap Glide delivered. A null
                        // config or a failed copy ends the coroutine with no background.
                        val originalBitmap = resource.copy(config, true)
                        if (originalBitmap == null) return@launch
                        logD("initBg onResourceReady blurBitmap")
                        // Any exception from the blur or the main-thread update is printed and
                        // leaves bgImage and dividerView unchanged.
                        try {
                            //模糊后的图片
                            val blurBitmap = ImageBlurUtil.doBlur(originalBitmap, 30, true)
                            //显示背景
                            withContext(Dispatchers.Main) {
                                //显示背景图片
                                binding.bgImage.setImageBitmap(blurBitmap)
                                //显示分割线
                                binding.dividerView.visibleOrGone(true)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // bgImage holds a bitmap derived from a copy, so clearing this target leaves the
                // background in place.
                override fun onLoadCleared(placeholder: Drawable?) {
                    //图片被清除
                }
            })
    }

}
