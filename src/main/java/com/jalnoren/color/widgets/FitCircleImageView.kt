/*
 * Image view that squares itself to its smaller measured side and clips everything it draws to the
 * inscribed circle.
 */
package com.jalnoren.color.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * 裁切为圆的ImageView
 */
class FitCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val clipPath = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 取较小值为正方形边长
        val side = MeasureSpec.makeMeasureSpec(
            min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            ),
            MeasureSpec.EXACTLY
        )
        super.onMeasure(side, side)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The circle is rebuilt on every size change, with a radius of half the smaller side.
        clipPath.reset()
        clipPath.addCircle(
            width / 2f, height / 2f,
            min(width, height) / 2f,
            Path.Direction.CW
        )
    }

    /**
     * The clip is applied in draw rather than onDraw, so the background is cut too. Restoring in
     * finally keeps the clip from leaking to later drawing even if super.draw throws.
     */
    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        // 确保placeholder也不超过圆形
        canvas.clipPath(clipPath)
        try {
            super.draw(canvas)
        } finally { // 还原裁切前的画布状态
            canvas.restoreToCount(saveCount)
        }
    }
}
