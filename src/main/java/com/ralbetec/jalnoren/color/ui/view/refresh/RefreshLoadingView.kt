/*
 * Spinning image whose animator turns it through a full circle every 300 ms at constant speed
 * until it is stopped. The spin pauses when the view detaches and resumes when it reattaches.
 */
package com.ralbetec.jalnoren.color.ui.view.refresh

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

class RefreshLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    // 创建旋转动画
    private val rotationAnimator =
        ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 300
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator() // 设置线性插值器以保持转速恒定
        }

    /**
     * Set only on detach to record whether the spin was running; reattaching restarts it only if
     * the view is also VISIBLE.
     */
    private var wasRunning = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (wasRunning && visibility == VISIBLE) start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        wasRunning = rotationAnimator.isRunning
        stop()
    }

    // 启动旋转动画
    fun start() {
        rotationAnimator.start()
    }

    // 停止旋转动画
    fun stop() {
        // Cancel leaves the image at whatever angle it had reached.
        rotationAnimator.cancel()
    }


}
