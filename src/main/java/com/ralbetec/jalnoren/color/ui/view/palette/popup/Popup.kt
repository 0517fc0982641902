/*
 * Shows a view as an animated overlay above an activity's content and closes it on an outside
 * touch, on release of back or escape, after five seconds without a touch, or through dismiss.
 * showAtLocation wraps the content in a full-screen PopupDecorView and grows it in from the bottom
 * centre. dismiss plays the reverse and detaches the overlay when that animation ends. Both
 * methods share the showing flag, the two animators and the noOperateDismiss timer, and each
 * cancels the other's animator first, so the latest call wins.
 */
package com.ralbetec.jalnoren.color.ui.view.palette.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.color.utils.kt.removeFromParent
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus

/**
 * Touches inside ignoredArea, in overlay coordinates, neither dismiss the popup nor get consumed;
 * the default empty Rect contains no point.
 */
class Popup(
    private val activity: Activity,
    private val contentView: View,
    private val ignoredArea: Rect = Rect(),
) {

    private val decorView = PopupDecorView(contentView.context) // 这里使用自定义的 DecorView

    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null


    fun dismiss() {
        if (!showing) {
            return
        }

        // Listeners are removed before cancel because cancelling an AnimatorSet still calls
        // onAnimationEnd, and for a hide that would detach the overlay.
        showAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }

        hideAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }

        // Cleared when the hide starts, not when it ends, so further dismiss calls during the 300
        // ms animation return at the guard.
        showing = false

        val view: View = contentView

        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        // This is the show in reverse: with the bottom-centre pivot, a 200 px tall view rises 200
        // px while shrinking and fading out.
        val translationAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(view, "translationY", 0f, -view.measuredHeight.toFloat())
        val scaleXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        val scaleYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
        hideAnimator = AnimatorSet().apply {
            playTogether(alphaAnimator, translationAnimator, scaleXAnimator, scaleYAnimator)
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    decorView.removeFromParent()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            decorView.removeCallbacks(noOperateDismiss)
            start()
        }


    }

    internal var showing = false

    // 一段时间无操作后自动关闭
    private val noOperateDismiss = Runnable { dismiss() }

    fun showAtLocation(
        x: Int,
        y: Int,
    ) {

        // 先从原父布局移除，避免重复添加
        decorView.removeFromParent()
        // Emptying the overlay lets contentView be added again after an earlier show.
        decorView.removeAllViews()

        val view: View = contentView
        decorView.addView(view)

        activity.addContentView(
            decorView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        //measure之后才能得到宽高
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // The content keeps its unconstrained measured size and is placed by margins, so x=40 and
        // y=120 put its top-left corner at (40, 120) in the overlay.
        if (view.layoutParams is FrameLayout.LayoutParams) {
            val contentParams: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams
            contentParams.width = contentView.measuredWidth
            contentParams.height = contentView.measuredHeight
            contentParams.topMargin = y
            contentParams.leftMargin = x
            view.layoutParams = contentParams
        }

        // 设置动画的中心点
        view.pivotX = view.measuredWidth / 2f
        // A bottom-centre pivot makes the scale animations grow from, and shrink toward, the
        // bottom edge.
        view.pivotY = view.measuredHeight.toFloat()

        view.visibility = View.GONE

        // 取消隐藏动画
        hideAnimator?.let {
            // The pending hide is cancelled without its listener, so it cannot detach the overlay
            // that is being shown again.
            it.removeAllListeners()
            it.cancel()
        }

        showing = true

        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val translationAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(view, "translationY", -view.measuredHeight.toFloat(), 0f)
        val scaleXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)

        showAnimator = AnimatorSet().apply {
            playTogether(alphaAnimator, translationAnimator, scaleXAnimator, scaleYAnimator)
            duration = 300
            addListener(object : Animator.AnimatorListener {
                // Making the overlay focusable and giving it focus lets its dispatchKeyEvent
                // receive the back and escape keys.
                override fun onAnimationStart(animation: Animator) {
                    contentView.setVisible(true)
                    decorView.isClickable = true
                    decorView.isFocusableInTouchMode = true
                    decorView.requestFocus()
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {


                }

            })
            decorView.postDelayed(noOperateDismiss, 5000)
            start()
        }

    }

    inner class PopupDecorView(context: Context) : FrameLayout(context) {
        init {
            // Fixed to left-to-right so that leftMargin is measured from the left edge even under
            // a right-to-left locale.
            layoutDirection = layoutDirectionLtr
        }

        override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
            return if (event != null) {
                // Only the key release dismisses the popup and is consumed; the press and all
                // other keys go through normal dispatch.
                if ((event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) && event.action == KeyEvent.ACTION_UP) {
                    this@Popup.dismiss()
                    return true
                }
                super.dispatchKeyEvent(event)
            } else {
                super.dispatchKeyEvent(event)
            }
        }

        override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
            ev ?: return super.dispatchTouchEvent(ev)
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            // Every touch event first cancels the pending auto-dismiss, and the branches below
            // decide whether to restart it.
            handler.removeCallbacks(noOperateDismiss)
            // The bounds come from the content's layout position, which includes its margins but
            // not its animated translation or scale.
            if (x >= contentView.left && x < contentView.right && y >= contentView.top && y < contentView.bottom) {
                handler.postDelayed(noOperateDismiss, 5000)
                return super.dispatchTouchEvent(ev)
            } else if (ignoredArea.contains(x, y)) {
                handler.postDelayed(noOperateDismiss, 5000)
                // Returning false leaves the event unconsumed, so the parent offers it to the
                // views beneath the overlay and the popup stays open.
                return false
            }
            // 点击在 contentView 与忽略区域之外时关闭弹窗
            dismiss()
            // An outside touch also returns false, so after the hide starts the event passes to
            // the views below.
            return false
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            // Subscription is tied to this view and unregistered on detach. Showed and Hidden only
            // toggle visibility and never dismiss.
            // The payload is whether another popup is showing: this overlay steps aside for it.
            KidsRxBus.observeEvent(this, KidsEvent.POPUP_STATE) {
                when (it) {
                    false -> {
                        decorView.setVisible(true)
                    }

                    true -> {
                        decorView.setVisible(false)
                    }
                }
            }
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            KidsRxBus.unregister(this)
            // Stops a pending auto-dismiss from firing once the overlay is off the window.
            decorView.removeCallbacks(noOperateDismiss)
        }

    }

    companion object {
        private const val layoutDirectionLtr = 0
    }

}
