/*
 * Paints the home screen background for the selected tab as a colour with an optional image,
 * cross-fading between tabs. Two full-size ImageViews are stacked. Each load draws into the one
 * not currently shown, brings it to the front and, 700 ms later, hides the other. setData stores
 * the tab list and shows index 0 without animation. Later calls to load switch to another index
 * and can fade the new layer in.
 */
package com.ralbetec.jalnoren.world.view.main

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import com.jalnoren.gamecore.bean.ClassifyTagInfo
import com.jalnoren.plugin.base.utils.KidsColorUtil
import com.jalnoren.world.component.util.base.debounce.Debounce
import com.jalnoren.world.component.util.base.debounce.DebounceStrategy
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * 首页背景
 */

class MainBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {

    companion object {
        val DEFAULT_COLORS = arrayOf(0xFF4C78FE.toInt(), 0xFF06B5A5.toInt(), 0xFF8153E1.toInt())
        val NO_NET_COLOR = 0xFF4CC5FF.toInt()
    }

    private val frontImage = ImageView(context)
    private val backImage = ImageView(context)
    private var currentImage: ImageView = frontImage
    /**
     * -1 means nothing is shown yet, so the first load of any index, including 0, gets past the
     * equality check in load.
     */
    private var currentIndex = -1
    private var tabList: List<ClassifyTagInfo>? = null

    init {
        frontImage.scaleType = ImageView.ScaleType.CENTER_CROP
        backImage.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(frontImage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(backImage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 设置数据
     *
     * @param tabList Tab数据
     */
    fun setData(tabList: List<ClassifyTagInfo>) {
        this.tabList = tabList
        // Resetting the index forces load(0) to redraw even if tab 0 was already shown for the
        // previous list.
        currentIndex = -1
        load(0, false)
    }

    /**
     * 加载回调
     *
     * @param index 索引
     * @param anim 是否执行动画
     */
    @Debounce(strategy = DebounceStrategy.QUEUE, value = 600)
    fun load(index: Int, anim: Boolean) {
        if (index < 0) {
            return
        }
        if (currentIndex == index) {
            return
        }
        currentIndex = index
        // Drawing always goes into the hidden layer, so the visible one stays on screen until the
        // new one covers it.
        val image: ImageView = if (currentImage == frontImage) backImage else frontImage
        // With no tabs the bean is null, which selects NO_NET_COLOR and leaves the image URL null,
        // so no image is loaded.
        if (tabList.isNullOrEmpty()) {
            showBackground(image, index, null, anim)
        } else {
            showBackground(image, index, tabList!![index], anim)
        }
    }

    private fun showBackground(imageView: ImageView, index: Int, bean: ClassifyTagInfo?, anim: Boolean) {
        imageView.visibility = VISIBLE
        // The default colour cycles through the three entries by index: index 4 gives 4 % 3 = 1,
        // the second colour.
        val color = KidsColorUtil.parseColor(
            if (bean == null) NO_NET_COLOR else DEFAULT_COLORS[index % DEFAULT_COLORS.size], bean?.styleFieldDataBean?.bgColor
        )
        imageView.setImageDrawable(ColorDrawable(color))
        if (anim) {
            val alphaAnimation = AlphaAnimation(0.1f, 1f)
            alphaAnimation.duration = 600
            imageView.startAnimation(alphaAnimation)
        }
        bringChildToFront(imageView)
        currentImage = imageView
        // A screen with aspect ratio below 1.6, such as 1.33, uses padBgImg, while one at 2.0 uses
        // bgImg.
        val url = if (KidsUIUtil.getPhoneConf().aspectRatio < 1.6) bean?.styleFieldDataBean?.padBgImg else bean?.styleFieldDataBean?.bgImg
        if (!url.isNullOrEmpty()) {
            KidsImageLoader.getInstance().loadIntoView(imageView, url, null, 0)
        }
        // Cancelling the pending hide first means rapid loads leave only one hide scheduled. It
        // runs 700 ms after the last load, after the 600 ms fade has ended.
        removeCallbacks(delayedTask)
        postDelayed(delayedTask, 700)
    }

    // 隐藏被覆盖的背景
    private val delayedTask = Runnable {
        (if (currentImage == frontImage) backImage else frontImage).visibility = INVISIBLE
    }

}
