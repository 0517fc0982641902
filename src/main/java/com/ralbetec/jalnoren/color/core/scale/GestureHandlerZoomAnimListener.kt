/*
 * Writes GestureHandler's isZoomAnimRunning flag from animator callbacks: true on start, false on
 * end or cancel. A cancel followed by the end callback simply clears the flag twice.
 */
package com.ralbetec.jalnoren.color.core.scale

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class GestureHandlerZoomAnimListener(private val handler: GestureHandler) :
    AnimatorListenerAdapter() {
    
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        handler.isZoomAnimRunning = false
    }
    
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        handler.isZoomAnimRunning = false
    }
    
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        handler.isZoomAnimRunning = true
    }
}
