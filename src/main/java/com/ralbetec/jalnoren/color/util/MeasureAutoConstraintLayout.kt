/*
 * An AutoConstraintLayout that times each measure and layout pass with the wall clock and logs the
 * duration under tag "BAAA". The totals add up only the first four passes of each kind, but every
 * pass is logged.
 */
package com.ralbetec.jalnoren.color.util

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout

/**
 * 记录测量和布局耗时的 AutoConstraintLayout
 */
class MeasureAutoConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoConstraintLayout(context, attrs) {

    var measureCount = 0
    var measureTotalTime = 0L
    var layoutCount = 0
    var layoutTotalTime = 0L
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val startTime = System.currentTimeMillis()
        super.onLayout(changed, left, top, right, bottom)
        val t = System.currentTimeMillis() - startTime
        // Once the count reaches 4 the total stops changing; for example, passes of 3, 2, 1, 1 and
        // 5 ms leave a total of 7. Millisecond timing records very fast passes as 0.
        if (layoutCount < 4) {
            layoutCount += 1
            layoutTotalTime += t
        }
        Log.d("BAAA", "MeasureAutoConstraintLayout#onLayout t = $t layoutTotalTime = $layoutTotalTime")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val startTime = System.currentTimeMillis()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val t = System.currentTimeMillis() - startTime
        if (measureCount < 4) {
            measureCount += 1
            measureTotalTime += t
        }
        Log.d("BAAA", "MeasureAutoConstraintLayout#onMeasure t = $t measureTotalTime = $measureTotalTime")
    }
}
