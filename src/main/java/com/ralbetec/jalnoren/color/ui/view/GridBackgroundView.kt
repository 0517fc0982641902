/*
 * Fills the whole view with a flat color, then draws a grid of thick lines over it, shaded by a
 * semi-transparent top-to-bottom gradient. One Paint is reused, and draw switches its shader from
 * the fill to the lines. onSizeChanged rebuilds both gradient shaders so they span the current
 * height.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.ralbetec.jalnoren.color.util.getPx

class GridBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val backgroundStops = floatArrayOf(0f, 0.5f, 1f)
    private val overlayStops = floatArrayOf(0f, 0.5f, 1f)

    private val backgroundColors = intArrayOf(
        Color.parseColor("#fff4f2"),
        Color.parseColor("#fff4f2"),
        Color.parseColor("#fff4f2")
    )

    private val overlayColors = intArrayOf(
        Color.parseColor("#4DFFDBD4"),
        Color.parseColor("#4DFCD9FF"),
        Color.parseColor("#4DD3CAFF")
    )
    /**
     * The first shaders run from y 0 to y 1 at x 0.5, and CLAMP repeats the end colors past that,
     * so until onSizeChanged runs everything below the first pixel takes the last stop's color.
     */
    private var backgroundGradient: LinearGradient = LinearGradient(0.5f, 0f, 0.5f, 1f, backgroundColors, backgroundStops, Shader.TileMode.CLAMP)
    private var overlayGradient: LinearGradient = LinearGradient(0.5f, 0f, 0.5f, 1f, overlayColors, overlayStops, Shader.TileMode.CLAMP)
    private val gridPaint = Paint()
//gridSpacing 网格间隔
    private val gridSpacing = getPx(40f)
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val saveCount = canvas.save()
        // 绘制背景渐变
        gridPaint.shader = backgroundGradient
        // The fill covers the whole view after super.draw, so whatever the base View drew is
        // hidden; the rect uses the paint's default fill style.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gridPaint)
        gridPaint.shader = overlayGradient
        // Stroke width and xfermode are set after the fill and stay on the paint for later frames,
        // where the fill ignores the stroke width.
        gridPaint.strokeWidth = getPx(5f)
        gridPaint.xfermode = xfermode
        // 绘制网格线
        run {
            var x = 0f
            // Vertical lines start at the left edge and repeat every gridSpacing while x < width;
            // e.g. width 100 and spacing 40 draw at x 0, 40 and 80, with no line on the right
            // edge.
            while (x < width) {
                canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint)
                x += gridSpacing
            }
        }
        run {
            var y = 0f
            while (y < height) {
                canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
                y += gridSpacing
            }
        }
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 获取View的尺寸并初始化渐变 Shader
        val centerX = width / 2f
        val centerY = 0f
        val endX = width / 2f
        // The gradient runs down the horizontal center from the top to the new height, so the
        // colors move from the first to the last stop as y goes from 0 to h.
        val endY = h.toFloat()
        backgroundGradient = LinearGradient(centerX, centerY, endX, endY, backgroundColors, backgroundStops, Shader.TileMode.CLAMP)
        overlayGradient = LinearGradient(centerX, centerY, endX, endY, overlayColors, overlayStops, Shader.TileMode.CLAMP)
    }
}
