/*
 * Draws a decorative panel behind the list's children: a rectangle with rounded top corners,
 * starting topOffset below the view's top, filled with a three-stop horizontal gradient and
 * outlined by a stroke. onSizeChanged rebuilds both paths and the gradient for each new size.
 * dispatchDraw then paints them inside a clip before letting the children draw.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.jalnoren.color.utils.kt.scaleFloat

class BrushRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#9E94AF")
    }

    private val strokeWidth = scaleFloat(3f)
    /**
     * Gap left above the panel, so anything drawn in that strip has no background.
     */
    private val topOffset = scaleFloat(34f)

    private val clipPath = Path()
    private val strokePath = Path()
    private val rect = RectF()
    private var gradient: LinearGradient? = null
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    private val radius = scaleFloat(30f)


    /**
     * The clip and background are restored before super.dispatchDraw, so children paint over the
     * panel and are not clipped to its shape.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)

        try {
            // Before the first size change the gradient is null and both paths are empty, so
            // nothing is drawn.
            gradient?.let {
                paint.shader = it
                paint.style = Paint.Style.FILL
                canvas.drawPath(clipPath, paint)
                // The shader is cleared so the stroke uses the paint's solid color.
                paint.shader = null
            }
            paint.xfermode = xfermode
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            canvas.drawPath(strokePath, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val right = w.toFloat()
        val bottom = h.toFloat()
        rect.set(0f, topOffset, right, bottom)
        clipPath.reset()
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top corners are rounded.
        clipPath.addRoundRect(
            rect,
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
            Path.Direction.CCW
        )

        strokePath.reset()
        // Inset by half the stroke width so the line stays inside the clip: with a 3 px stroke its
        // centre sits 1.5 px in from the left, right and top edges.
        strokePath.addRoundRect(
            strokeWidth / 2,
            topOffset + strokeWidth / 2,
            right - strokeWidth / 2,
            bottom,
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
            Path.Direction.CCW
        )

        val centerY = h / 2f
        // Runs left to right along the vertical centre, with the middle color at half the width;
        // CLAMP holds the end colors past either edge.
        gradient = LinearGradient(
            0f,
            centerY,
            right,
            centerY,
            intArrayOf(
                Color.parseColor("#FFFFC1E3"),
                Color.parseColor("#FFD8CEFF"),
                Color.parseColor("#FFBFE0FF")
            ),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }
}
