/*
 * Shows a two-position paint-mode switch that follows the shared paint mode and, when tapped, can
 * show a one-time two-finger guide popup. Once the view is attached, each value from
 * PaintHelper.paintModeFlow slides the knob and then swaps the background and knob images. A tap
 * reads the mode and the stored "guide shown" flag off the main thread and builds a deferred guide
 * action. That action runs at once unless the brush mask is showing; otherwise it waits for the
 * PAY_SUCCESS_CONFIRM bus event.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.color.utils.kt.AppDispatchers
import com.jalnoren.color.utils.kt.lifecycleScope
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorViewPaintModeSwitchBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.core.constant.PaintMode
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.popup.guide.DoubleFingerGuidePopup
import com.ralbetec.jalnoren.color.util.collectIn
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaintModeSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoConstraintLayout(context, attrs) {

    val binding: ColorViewPaintModeSwitchBinding =
        ColorViewPaintModeSwitchBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.color_view_paint_mode_switch, this)
        )
    /**
     * Looked up once from the hosting activity's decor view, so the context must be an Activity; a
     * null result makes a tap do nothing.
     */
    private val surfaceView: View? by lazy {
        (context as Activity).window.decorView.findViewById<View>(R.id.gl_surface_view)
    }
    /**
     * Holds the running slide so that a newer mode change can stop it before starting its own.
     */
    private var currentAnimator: ObjectAnimator? = null
    /**
     * Set by each tap and cleared after it runs; a tap made while the brush mask shows keeps its
     * action here until the payment-confirm event.
     */
    private var pendingGuideAction: (() -> Unit)? = null

    init {
        setOnClickListener {
            lifecycleScope().launch {
                showDoubleFingerGuideIfNeeded(context)
            }
        }
    }

    /**
     * Starts from the knob's current translationX, so a slide cut short by a newer mode carries on
     * from where it stopped.
     */
    private fun switchInAnimator(mode: PaintMode, endPivot: Float) {
        // Listeners go first because cancel also fires onAnimationEnd, which would otherwise apply
        // the old mode's images.
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()

        val animator = ObjectAnimator.ofFloat(binding.ivBtnSwitch, "translationX", binding.ivBtnSwitch.translationX, endPivot).also { currentAnimator = it }
        animator.duration = 300

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Images change only after the slide ends, so the knob moves with its old look.
                binding.ivBg.setImageResource(mode.bgResId)
                binding.ivBtnSwitch.setImageResource(mode.btnResId)
            }
        })

        currentAnimator?.start()
    }

    private suspend fun showDoubleFingerGuideIfNeeded(context: Context) {
        val surfaceView = this.surfaceView ?: return

        // True only when the current mode is Brush and the guide flag is still false.
        val shouldShowGuide = withContext(AppDispatchers.mmkvWorker.value) {
            PaintHelper.paintModeFlow.value == PaintMode.Brush && !SpKeyColor.doubleFingerGuideIsShow
        }
        pendingGuideAction = {
            if (shouldShowGuide) {
                DoubleFingerGuidePopup(context, surfaceView).show()
                // Setting the flag after showing limits the guide to one appearance until the flag
                // is reset.
                SpKeyColor.doubleFingerGuideIsShow = true
            }
        }
        // While the brush mask is up, the action is kept rather than run or dropped.
        if (!PaintHelper.isShowBrushMask) {
            if (shouldShowGuide) {
                pendingGuideAction?.invoke()
            }
            pendingGuideAction = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Normal slides the knob to 0, Brush slides it to 112 scaled for the screen, and any other
        // mode leaves it where it is.
        PaintHelper.paintModeFlow.collectIn(lifecycleScope()) {
            when (it) {
                PaintMode.Normal -> {
                    switchInAnimator(it, 0f)
                }

                PaintMode.Brush -> {
                    // 切换模式到毛笔模式
                    switchInAnimator(it, 112f.scaleFloat())
                }

                else -> {
                }
            }
        }
        // Registered with this view as owner so that the unregister call on detach removes it.
        KidsRxBus.observeEvent(this, KidsEvent.PAY_SUCCESS_CONFIRM) {
            // 显示之前因蒙层而暂缓的双指引导
            pendingGuideAction?.invoke()
            pendingGuideAction = null
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KidsRxBus.unregister(this)
    }
}
