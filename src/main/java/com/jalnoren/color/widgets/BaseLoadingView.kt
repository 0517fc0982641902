/*
 * Full-frame white rounded panel with a loading image centred in it that spins endlessly. The
 * rotation is started and stopped by attach, detach and visibility changes. wasAnimating remembers
 * whether it was spinning when it was stopped, so reattaching can resume it.
 */
package com.jalnoren.color.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.jalnoren.R
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.widgets.AutoRoundFrameLayout

/**
 * 通用过装动画控件
 */
class BaseLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoRoundFrameLayout(context, attrs) {
    private val loadingImage: AppCompatImageView
    private val rotationAnimator: ObjectAnimator
    private var wasAnimating = false

    init {
        loadingImage = AppCompatImageView(context)

        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        setBackgroundColor(-0x1)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // WRAP_CONTENT is replaced by a fixed square whose side is 96 passed through scaleInt.
        params.width = 96.scaleInt()
        params.height = 96.scaleInt()
        params.gravity = Gravity.CENTER
        addView(loadingImage, params)
        loadingImage.setImageResource(R.drawable.loading_img)

        // One turn every 2000 ms, repeated forever; the linear interpolator keeps a steady 180
        // degrees per second.
        rotationAnimator = ObjectAnimator.ofFloat(loadingImage,"rotation",0f,360f)
        // The pivot is the centre of the image box, so it spins in place instead of around its
        // corner.
        loadingImage.pivotX = params.width / 2f
        loadingImage.pivotY = params.height / 2f
        rotationAnimator.setDuration(2000L)
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE)
        rotationAnimator.setInterpolator(LinearInterpolator())
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes only when it was running at the last detach and the view is visible. The cancel
        // before start restarts the turn from 0 degrees.
        if (wasAnimating) {
            if (visibility == VISIBLE) {
                if (rotationAnimator.isRunning) {
                    rotationAnimator.cancel()
                }
                rotationAnimator.start()
            }
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The running state is saved before cancel, since cancel makes isRunning false.
        wasAnimating = rotationAnimator.isRunning
        rotationAnimator.cancel()
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // 父类构造期间动画尚未创建
        if (rotationAnimator == null) return
        // Checks this view's own visibility, not the parameter, which may describe an ancestor.
        // Becoming visible starts the spin even if it never ran before.
        if (this.visibility == VISIBLE) {
            if (rotationAnimator.isRunning) {
                rotationAnimator.cancel()
            }
            rotationAnimator.start()
        } else {
            wasAnimating = rotationAnimator.isRunning
            rotationAnimator.cancel()
        }
    }

    /**
     * size is used as given in pixels, not scaled like the initial 96. The pivot is moved to the
     * new centre so the image keeps spinning in place.
     */
    fun setLoadingSize(size: Int) {
        if (loadingImage == null) return
        if (loadingImage.layoutParams is FrameLayout.LayoutParams) {
            val params = loadingImage.layoutParams as FrameLayout.LayoutParams
            params.width = size
            params.height = size
            loadingImage.pivotX = size / 2f
            loadingImage.pivotY = params.height / 2f
            loadingImage.layoutParams = params
        }
    }
}
