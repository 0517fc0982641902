/*
 * Frames a preview bitmap inside a rounded card. The card's interior is filled white inside a
 * rounded clip, then a rounded outline and an inner rectangular border are stroked, and the bitmap
 * is drawn inset from the edges before the child views. onSizeChanged derives every rectangle and
 * the clip path from the view's size, and setImageBitmap records the bitmap and its full source
 * rectangle; dispatchDraw only reads this state. Sizes are base values multiplied by the
 * AutoLayout scale factor, read when the view is constructed.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.taldavex.magina.autolayout.AutoLayout

class DrawCompletePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    private val backgroundColor = Color.parseColor("#59516C")
    private val borderColor = Color.parseColor("#9E94AF")
    /**
     * Stroke width and image inset are truncated to whole pixels after scaling, while the corner
     * radius stays a float.
     */
    private val strokeWidth = (3 * AutoLayout.getScaleFactor(null)).toInt()
    private val cornerRadius = 20 * AutoLayout.getScaleFactor(null)

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        strokeWidth = this@DrawCompletePreviewView.strokeWidth.toFloat()
        style = Paint.Style.STROKE
    }
    /**
     * This filter sets anti-aliasing and bitmap filtering on every draw call made through the
     * canvas, whatever the individual paints request.
     */
    private val drawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val clipPath = Path()
    private val roundRect = RectF()
    private val borderRect = Rect()
    private val imageDstRect = Rect()

    private val imageSrcRect = Rect()
    private val imageInset = (23 * AutoLayout.getScaleFactor(null)).toInt()

    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    private var image: Bitmap? = null

    override fun dispatchDraw(canvas: Canvas) {
        // Save and restoreToCount confine the clip to the white fill, so the strokes and bitmap
        // drawn afterwards are not clipped; the finally block restores the canvas even if the fill
        // throws.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        try {
            canvas.drawColor(Color.WHITE)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // The filter is set after the restore, so it stays in effect for the strokes, the bitmap
        // and the children drawn by super.
        canvas.drawFilter = drawFilter

        // Only the outline takes this color, because the paint's style is STROKE; the interior was
        // already filled white above.
        strokePaint.color = backgroundColor
        canvas.drawRoundRect(
            roundRect,
            cornerRadius,
            cornerRadius,
            strokePaint
        )

        strokePaint.color = borderColor
        canvas.drawRect(
            borderRect,
            strokePaint
        )

        // The bitmap is drawn only when one is set, and all of it is scaled into imageDstRect
        // without keeping its aspect ratio.
        image?.let { canvas.drawBitmap(it, imageSrcRect, imageDstRect, bitmapPaint) }
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rect is inset by a full stroke width on each side; a 300x200 view with a 3-pixel
        // stroke gives (3, 3, 297, 197).
        roundRect.set(
            strokeWidth.toFloat(),
            strokeWidth.toFloat(),
            w.toFloat() - strokeWidth,
            h.toFloat() - strokeWidth
        )
        clipPath.reset()
        clipPath.addRoundRect(roundRect, cornerRadius, cornerRadius, Path.Direction.CCW)
        clipPath.close()

        // The border is widened by half the stroke width around the image area; with an inset of
        // 23 and a stroke of 3, integer division gives 1, so the border runs from 22 to w - 22
        // while the image starts at 23.
        borderRect.set(
            imageInset - strokeWidth / 2,
            imageInset - strokeWidth / 2,
            w - imageInset + strokeWidth / 2,
            h - imageInset + strokeWidth / 2
        )

        imageDstRect.set(imageInset, imageInset, w - imageInset, h - imageInset)
    }

    /**
     * Passing null clears the image; the source rect then keeps its old size, and dispatchDraw
     * skips the bitmap.
     */
    fun setImageBitmap(bm: Bitmap?) {
        image = bm
        bm?.apply {
            imageSrcRect.set(
                0,
                0,
                width,
                height
            )
        }
    }
}
