/*
 * Blocks all touch input while the flag is false, its initial value: dispatch returns early so no
 * child sees the event. Setting it true restores normal dispatch.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout

/**
 * 可按开关拦截全部触摸事件的布局：关闭时吞掉事件，不向子View分发
 */
class InterruptTouchLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoRoundLinearLayout(context, attrs) {

    private var enableDispatcherTouch = false

    fun getEnableDispatcherTouch(): Boolean {
        return enableDispatcherTouch
    }

    fun setEnableDispatcherTouch(enable: Boolean) {
        enableDispatcherTouch = enable
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (enableDispatcherTouch) {
            super.dispatchTouchEvent(event)
        } else {
            // Reporting the event as consumed keeps the gesture here instead of letting it pass
            // back up.
            true
        }
    }
}
