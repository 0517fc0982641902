/*
 * Times each measure and layout pass of an AutoRelativeLayout and logs it under the "BAAA" tag.
 * Each override reads the clock, delegates to the superclass, then adds the elapsed milliseconds
 * to a running total for the first four passes only.
 */
package com.ralbetec.jalnoren.color.util

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

import kotlin.jvm.JvmOverloads

class MeasureAutoRelativeLayout
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoRelativeLayout(context, attrs) {

    // Public JVM fields, so Java code can read the totals and counts directly.
    @JvmField
    var layoutTotalTime = 0L
    @JvmField
    var measureTotalTime = 0L

    @JvmField
    var layoutCount = 0
    @JvmField
    var measureCount = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val t1 = System.currentTimeMillis()
        super.onLayout(changed, l, t, r, b)
        val t2 = System.currentTimeMillis() - t1
        // The counter stops at 4, so the total freezes; passes of 3, 2, 1, 1 and 5 ms leave
        // layoutTotalTime at 7, while the log still prints each new pass time.
        if (layoutCount < 4) {
            layoutCount++
            layoutTotalTime += t2
        }
        Log.d("BAAA", "MeasureAutoRelativeLayout#onLayout t = ${t2} layoutTotalTime = ${layoutTotalTime}")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val t1 = System.currentTimeMillis()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val t2 = System.currentTimeMillis() - t1
        if (measureCount < 4) {
            measureCount++
            measureTotalTime += t2
        }
        Log.d("BAAA", "MeasureAutoRelativeLayout#onMeasure t = ${t2} measureTotalTime = ${measureTotalTime}")
    }

}
