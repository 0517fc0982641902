/*
 * Draws a pill-shaped background behind this layout's children. It fills a rounded rectangle,
 * strokes a solid outline and adds a white dashed rounded path inside it, and it can draw a tag
 * bitmap over the children at the top-left. Padding set in init moves the pill away from the top
 * and right edges. onSizeChanged derives the pill rect, its radius and the dashed path from the
 * view's size. showVipTag loads the tag bitmap and schedules a redraw.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.getPx
import com.taldavex.magina.autolayout.widget.AutoLinearLayout

class EditColorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoLinearLayout(context, attrs, defStyleAttr) {

    private val strokeWidth = getPx(3f)
    private val radius = getPx(10f)

    private val borderColor = Color.parseColor("#FF6C6D76")
    private val fillColor = Color.parseColor("#FF38E3D9")
    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        strokeWidth = this@EditColorButton.strokeWidth
        style = Paint.Style.STROKE
    }
    private val rect = RectF()
    /**
     * Dashes and gaps are each getPx(10f) long, and the pattern starts at a phase of 5.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(getPx(10f), getPx(10f)), 5f)
    private val roundPath = Path()
    /**
     * onSizeChanged overwrites this with half the height, so the initial value only matters before
     * the first size change.
     */
    private var cornerRadius = getPx(20f)

    private val paddingTop = getPx(13)
    private val paddingRight = getPx(13)

    private val dstRect = Rect()
    private val srcRect = Rect()
    private var vipTagBitmap: Bitmap? = null

    init {
        setPadding(0, paddingTop, paddingRight, 0)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // A single paint serves the fill, the solid stroke and the dashes, so each pass sets its
        // own style, color and path effect first; the dash effect left on the paint is cleared at
        // the start of the next call.
        val saveCount = canvas.save()
        paint.pathEffect = null
        paint.color = fillColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = Color.WHITE
        paint.pathEffect = dashEffect
        canvas.drawPath(roundPath, paint)
        canvas.restoreToCount(saveCount)
        super.dispatchDraw(canvas)
        // The tag is drawn after super.dispatchDraw, so it sits above the child views.
        vipTagBitmap?.also {
            canvas.drawBitmap(it, srcRect, dstRect, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The pill is inset by the stroke width on every side, plus paddingTop at the top and
        // paddingRight at the right.
        rect.set(
            strokeWidth,
            strokeWidth + paddingTop,
            w - strokeWidth - paddingRight,
            h - strokeWidth
        )
        // The radius is half the full view height, not half of the pill's height.
        cornerRadius = h / 2f
        roundPath.reset()
        // The dashed path sits radius inside the pill area; with h = 100 and a radius of 10, it
        // spans y from paddingTop + 10 to 90.
        val startY = paddingTop + radius
        val endY = h - radius
        roundPath.addRoundRect(
            radius,
            startY,
            w - radius - paddingRight,
            endY,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
    }

    /**
     * The source and destination rects share the same size, so the top-left region of the decoded
     * bitmap is drawn unscaled at the view's top-left corner. Posting invalidate runs it from the
     * view's message queue.
     */
    fun showVipTag(){
        val width = getPx(84)
        val height = getPx(104)
        srcRect.set(0,0,width,height)
        dstRect.set(0,0,width,height)
        vipTagBitmap = BitmapUtil.decodeBitmapWithSize(resources,R.drawable.color_ic_vip_tag_handing_in_painting,width,height)
        post(this::invalidate)
    }
}
