/*
 * Requests a redraw of the view 100 ms after an animation ends, posted on the sub-loop handler;
 * start, cancel and repeat do nothing.
 */
package com.ralbetec.jalnoren.color.core.base

import android.animation.Animator
import com.jalnoren.color.utils.thread.KidsThreadUtil

class RequestRenderOnAnimEndListener(private val view: BasePaintGLSurfaceView<*>) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        KidsThreadUtil.getSubLoopHandler()
            .postDelayed({ view.requestRender() }, 100)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
