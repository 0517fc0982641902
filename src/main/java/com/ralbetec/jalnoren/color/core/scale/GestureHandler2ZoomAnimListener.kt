/*
 * Keeps GestureHandler2's isZoomAnimRunning flag in step with the animator this listener is
 * attached to. The flag becomes true when the animation starts, and false when it ends or is
 * cancelled.
 */
package com.ralbetec.jalnoren.color.core.scale

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class GestureHandler2ZoomAnimListener(private val handler2: GestureHandler2) :
    AnimatorListenerAdapter() {
    
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        handler2.isZoomAnimRunning = false
    }
    
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        handler2.isZoomAnimRunning = false
    }
    
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        handler2.isZoomAnimRunning = true
    }
}
