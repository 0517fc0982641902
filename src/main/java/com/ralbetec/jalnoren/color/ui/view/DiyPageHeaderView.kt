/*
 * Draws a header image that fills the view's width and keeps the image's bottom edge. The view's
 * height is fixed to the notch height plus 230 scaled units. When the view is attached, an IO
 * coroutine decodes one of two drawables, chosen by screen shape, and polls until onSizeChanged
 * has filled viewRect. It then scales the bitmap to the view's width and requests a redraw, and
 * draw crops that bitmap from the bottom into the view. The scaled bitmap is kept, so attaching
 * again skips the load, and detaching cancels a load that is still running.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.util.toAutoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiyPageHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val srcRect = Rect()
    /**
     * This rect is set only in onSizeChanged and stays empty until the first layout; both the
     * polling loop and draw check it.
     */
    private val viewRect = Rect()
    private val dstRect = Rect()
    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    /**
     * The coroutine writes this off the UI thread, and draw reads it; the postInvalidate after the
     * write schedules the draw that uses it.
     */
    private var scaledBitmap: Bitmap? = null

    private var loadJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A bitmap from an earlier attach is reused, so no new load starts.
        if (scaledBitmap != null) return
        // A new scope is created on each attach, and loadJob keeps the job so that
        // onDetachedFromWindow can cancel it, which also ends the cancellable delay loop below.
        loadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val originBitmap =
                BitmapFactory.decodeResource(
                    resources,
                    if (KidsUIUtil.isLongScreen()) R.drawable.color_bg_diy_page_head_pad else R.drawable.color_bg_diy_page_head
                )

            // Wait until the view has been laid out
            while (viewRect.isEmpty) {
                delay(10)
            }

            // The scale comes from width alone and is applied to both sides, so the aspect ratio
            // is kept. For example, a 1080-wide view and a 540x400 bitmap give a scale of 2 and a
            // 1080x800 result.
            val scale = viewRect.width().toFloat() / originBitmap.width
            scaledBitmap = Bitmap.createScaledBitmap(
                originBitmap,
                (originBitmap.width * scale).toInt(),
                (originBitmap.height * scale).toInt(),
                true
            )
            postInvalidate()
        }
    }

    init {
        this.setOnClickListener {

        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (viewRect.isEmpty) {
            return
        }
        scaledBitmap?.also { bitmap ->
            val top = 0.coerceAtLeast(bitmap.height-viewRect.height())
            val right = bitmap.width
            val bottom = bitmap.height
            srcRect.set(0, top, right, bottom)
            dstRect.set(0, 0, viewRect.width(), viewRect.height())
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val statusBarHeight = NotchScreenUtil.getNotchHeight(context)
        // The width follows the parent's spec, while the height is forced to EXACTLY this value
        // whatever the parent asks for.
        val targetHeightMeasure = statusBarHeight + 230.toAutoSize()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(targetHeightMeasure, MeasureSpec.EXACTLY)
        )
    }

    override fun onDetachedFromWindow() {
        loadJob?.cancel()
        loadJob = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0, 0, w, h)
    }
}
