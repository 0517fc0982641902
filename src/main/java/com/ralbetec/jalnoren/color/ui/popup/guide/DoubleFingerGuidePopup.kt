/*
 * Runs a two-finger drag guide centered on a target view. After the target's first global layout,
 * it centers a square focus hole of side getPx(800) on the target and centers the touch PAG
 * animation on the same point, fading it in and playing it. It also places the tips text getPx(40)
 * below the square. The tips stay hidden until the focus animation ends, and the focus callback
 * dismisses the guide.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.color.util.onceGlobalLayoutListener
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.widgets.pag.PagView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.util.getPx

/** 双指引导*/
class DoubleFingerGuidePopup(context: Context, val targetView: View) :
    BaseGuidePopup(context) {
    override fun getLayoutId() = R.layout.color_popup_guide_double_finger

    override fun getGuideType() = "双指拖动"

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        val pagView = getView<PagView>(R.id.pagView)

        backgroundView.setBlur(3)
        backgroundView.setRoundRadius(1f)

        // Side length of the square focus area, centered on the target.
        val size = getPx(800)
        val tipsView = getView<View>(R.id.tv_tips)
        // Hidden here and shown only by the focus-animation-end callback set below.
        tipsView.setVisible(false)

        targetView.onceGlobalLayoutListener {
            val intArray = IntArray(2)
            targetView.getLocationInWindow(intArray)
            // Centers the square on the target. For example, if the target is at (0,200) with a
            // size of 1080x1600 and size is 800, the center is (540,1000) and the square runs from
            // (140,600) to (940,1400).
            val centerX = intArray[0] + targetView.width / 2
            val centerY = intArray[1] + targetView.height / 2
            val left = centerX - size / 2
            val top = centerY - size / 2
            val bottom = top + size
            val right = left + size
            backgroundView.setOnFocusAnimationEnd { tipsView.setVisible(true) }
            backgroundView.setFocusPosition(size, left, top, right, bottom) { _, _, _ -> dismiss() }

            //pagview
            val layoutParams = pagView.layoutParams
            // Offsets by half the measured size so that the animation's middle sits on the target
            // center.
            val centerXPag = centerX - pagView.measuredWidth / 2
            val centerYPag = centerY - pagView.measuredHeight / 2
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.leftMargin = centerXPag
                layoutParams.topMargin = centerYPag
                pagView.layoutParams = layoutParams
            }
            pagView.setVisible(true)

            pagView.setAssetsPath("pag/guide_double_finger_touch.pag")
            val anim = ObjectAnimator.ofFloat(pagView, View.ALPHA, 0f,1f).setDuration(300L)
            anim.start()
            pagView.play()
            //文字
            val tipsLayoutParams = tipsView.layoutParams
            if (tipsLayoutParams is ViewGroup.MarginLayoutParams) {
                // top + size is the square's bottom edge, so the tips start getPx(40) below the
                // focus area.
                tipsLayoutParams.topMargin = top + size + getPx(40)
                tipsView.layoutParams = tipsLayoutParams
            }

        }

    }

    /**
     * A fixed key, so every instance of this guide shares it.
     */
    override fun popupKey(): String = "涂色引导-双指引导"
}
