/*
 * Draws a speech bubble behind its text: a rounded rectangle with a curved arrow below it, filled
 * in bubbleColor, then the same shape shrunk by borderOffset and filled white on top, which leaves
 * a rim of bubble color. buildBubblePath rebuilds both paths from the current size on every draw.
 * The arrow tip follows anchorPoint, which onSizeChanged puts at the bottom center and
 * setOffsetRight moves sideways.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import com.ralbetec.jalnoren.color.util.getPx
import com.taldavex.magina.autolayout.widget.AutoTextView

class MessageBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoTextView(context, attrs) {
    private val bubbleColor = Color.parseColor("#FF58506B")
    private val backgroundPath = Path()
    private val borderPath = Path()
    private val strokePaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val anchorPoint = PointF()
    private val borderOffset = getPx(2f)
    private val arrowWidth = getPx(30f)
    private val bottomMargin = getPx(20f)

    init {
        // The bottom padding keeps the text out of the strip below the rectangle, where the arrow
        // is drawn.
        setPadding(getPx(50), 0, getPx(50), getPx(20))
    }

    override fun draw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()

        backgroundPath.apply {
            reset()
            buildBubblePath(this, w, h, 0f)
        }

        borderPath.apply {
            reset()
            buildBubblePath(this, w, h, borderOffset)
        }

        val layerId = canvas.save()

        // 绘制背景和描边
        strokePaint.apply {
            color = bubbleColor
            canvas.drawPath(backgroundPath, this)
            color = Color.WHITE
            canvas.drawPath(borderPath, this)
        }

        canvas.restoreToCount(layerId)
        // Text is drawn last so it sits on top of the white fill.
        super.draw(canvas)
    }

    private fun buildBubblePath(path: Path, w: Float, h: Float, inset: Float) {
        // 绘制圆角矩形主体
        val rectLeft = 0f + inset
        val rectTop = 0f + inset
        val rectRight = w - inset
        // The rectangle stops bottomMargin above the bottom, and the radius is half the full view
        // height, not half the rectangle's height.
        val rectBottom = h - bottomMargin - inset
        val radius = h / 2

        path.addRoundRect(
            rectLeft,
            rectTop,
            rectRight,
            rectBottom,
            radius, radius,
            Path.Direction.CW
        )

        // 绘制动态箭头
        with(anchorPoint) {
            // 箭头左侧点
            val startX = x - arrowWidth / 2 + inset
            // The arrow's base lies on the rectangle's bottom edge, so the two contours join; e.g.
            // if getPx gives 30 and 20 for a 200 by 80 view, the outer arrow runs from (85, 60) to
            // (115, 60), bending toward (100, 80).
            val startY = y - bottomMargin - inset

            // 箭头顶点
            val endY = y - inset

            // 箭头右侧点
            val endX = x + arrowWidth / 2 - inset

            // 创建贝塞尔曲线
            path.moveTo(startX, startY)
            // Both control points sit at the tip, which gives a pointed curve; the open contour is
            // closed implicitly when it is filled.
            path.cubicTo(
                x, endY,  // 控制点
                x, endY,  // 控制点
                endX, startY
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        anchorPoint.apply {
            x = w * 0.5f
            y = h * 1f
        }
    }

    fun setOffsetRight(offset: Float) {
        // x is measured from the right edge, and the next size change resets it to the center.
        anchorPoint.x = width - offset
        invalidate()
    }
}
