/*
 * Shows a blurred guide over the screen with a focus window cut over effectView and a bouncing
 * finger pointing at it. initPopup registers a global-layout listener on effectView, because its
 * size and window position are only valid after layout. On its first call the listener removes
 * itself, sets the focus rectangle and its callback, moves the finger by margins and starts the
 * bounce animator. onDismiss unregisters the listener if it is still pending and cancels the
 * animator; these two fields are the only state shared between setup and teardown.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.animation.Animator
import android.animation.ObjectAnimator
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
 * 涂层特效引导
 */
class EffectGuidePopup(context: Context, private val effectView: View, private val onEffectClickListener: () -> Unit) : BaseGuidePopup(context) {

    private val finger: ImageView by lazy { getView(R.id.finger_iv) }

    override fun getLayoutId(): Int = R.layout.color_popup_guide_effect

    override fun getGuideType(): String = "涂层"


    /**
     * Null until the layout callback runs, and null again after dismissal.
     */
    private var fingerAnimator: Animator? = null

    /**
     * Kept so onDismiss can unregister the listener if the popup closes before effectView is ever
     * laid out.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun initPopup(popupView: BaseXPopupView) {
        super.initPopup(popupView)
        // 设置模糊
        backgroundView.setBlur(3)
        // 设置镂空位置
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so later layout passes do not repeat this setup or start extra
                // animators.
                effectView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                effectView.getLocationInWindow(location)
                // The focus rectangle is inset from effectView's window bounds: 5 getPx on the
                // left, right and bottom, and 10 on top. For example, location (100, 400), width
                // 200 and height 80, with getPx(5)=10 and getPx(10)=20, gives (110, 420, 290,
                // 470).
                val left = location[0] + 5.getPx()
                val top = location[1] + 10.getPx()
                val right = location[0] + effectView.width - 5.getPx()
                val bottom = location[1] + effectView.height - 5.getPx()
                // The callback runs the caller's listener before dismiss, so the effect action
                // fires before teardown.
                backgroundView.setFocusPosition(effectView.height, left, top, right, bottom) { _, _, _ ->
                    onEffectClickListener.invoke()
                    dismiss()
                }
                // 设置手指位置
                val translateX = location[0] - 60.getPx()
                // The finger goes above and to the left of effectView's top-left corner. This only
                // happens when its layout params are MarginLayoutParams; otherwise it keeps its
                // layout position.
                val translateY = location[1] - 220.getPx()
                if (finger.layoutParams is ViewGroup.MarginLayoutParams) {
                    (finger.layoutParams as ViewGroup.MarginLayoutParams).let {
                        it.leftMargin = translateX
                        it.topMargin = translateY
                        finger.layoutParams = it
                    }
                }

                // Bounces translationY from 0 to 30 getPx and back over 500 ms, repeating until
                // onDismiss cancels it.
                fingerAnimator = ObjectAnimator.ofFloat(finger, "translationY", 0f, 30f.getPx(), 0f).apply {
                    duration = 500
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
            }
        }
        layoutListener = listener
        effectView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onDismiss() {
        super.onDismiss()
        // If the callback already removed itself, this removal finds nothing to remove.
        layoutListener?.let { effectView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        fingerAnimator?.cancel()
        fingerAnimator = null
    }

    override fun popupKey(): String {
        return "效果引导@${hashCode()}"
    }

}
