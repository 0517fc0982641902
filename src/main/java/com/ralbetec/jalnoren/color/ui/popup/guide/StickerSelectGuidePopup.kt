/*
 * Shows a sticker-selection guide: a blurred backdrop with a rounded focus square over
 * sickerView's sp_content child, and a finger image wobbling on it. As in the effect guide, a
 * global-layout listener on sickerView removes itself on its first call. It then reads
 * sp_content's window position, sets the focus square and callback, places the finger by margins
 * and starts a rotation animator. onDismiss unregisters the listener if it is still pending and
 * cancels the animator, and clears both fields.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.util.getPx

/**
 * 贴纸选择引导
 */
class StickerSelectGuidePopup(context: Context, private val sickerView: View,private val onClick : () -> Unit) : BaseGuidePopup(context) {


    override fun getLayoutId(): Int = R.layout.color_popup_guide_sticker_select

    override fun getGuideType(): String = "贴纸"

    /**
     * Null until the layout callback runs, and null again after dismissal.
     */
    private var wobbleAnimator: Animator? = null

    /**
     * Kept so onDismiss can remove the listener when the popup closes before sickerView has been
     * laid out.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        val fingerView = getView<ImageView>(R.id.finger_iv)


        backgroundView.setBlur(3)
        // 设置镂空圆角
        backgroundView.setRoundRadius(10f)
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so further layout passes do not restart the wobble or reset the
                // margins.
                sickerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                // Only the position comes from sp_content; the square is a fixed 226 getPx on each
                // side. For example, location (40, 600) with getPx(226)=452 gives (40, 600, 492,
                // 1052).
                sickerView.findViewById<View>(R.id.sp_content).getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val right = location[0] + 226.getPx()
                val bottom = location[1] + 226.getPx()
                // The callback runs onClick before dismiss, so the caller reacts before teardown.
                backgroundView.setFocusPosition(sickerView.height, left, top, right, bottom) { _, _, _ ->
                    onClick.invoke()
                    dismiss()
                }
                // 设置手指位置
                fingerView?.let { view ->
                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                        (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                            // The finger is anchored 143 getPx right and 99 getPx down from
                            // sp_content's top-left corner. Both offsets are smaller than the 226
                            // side of the square.
                            it.topMargin = location[1] + 99.getPx()
                            it.leftMargin = location[0] + 143.getPx()
                            view.layoutParams = it
                        }
                    }
                }

                fingerView.apply {
                    // The pivot is the bottom-right corner, so the finger swings around it. width
                    // and height come from the finger's last layout.
                    pivotX = width.toFloat()
                    pivotY = height.toFloat()
                    // The angle goes from 0 to 10 to 0 degrees every 500 ms. The update listener
                    // sets rotation directly, and the animation repeats until onDismiss cancels
                    // it.
                    wobbleAnimator = ValueAnimator.ofFloat(0f,10f, 0f).apply {
                        duration = 500
                        repeatCount = ValueAnimator.INFINITE
                        addUpdateListener {
                            fingerView.rotation = it.animatedValue as Float
                        }
                        start()
                    }
                }
            }
        }
        layoutListener = listener
        sickerView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onDismiss() {
        super.onDismiss()
        // If the callback already ran, the listener was removed there and this call finds nothing.
        layoutListener?.let { sickerView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        wobbleAnimator?.cancel()
        wobbleAnimator = null
    }

    override fun popupKey(): String {
        return "效果选择引导@${hashCode()}"
    }

}
