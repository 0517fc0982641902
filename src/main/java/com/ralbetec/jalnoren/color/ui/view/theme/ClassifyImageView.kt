/*
 * Loads a drawable as a background on an IO coroutine and shows its lower part, stretched to fill
 * the view. The coroutine waits until onSizeChanged has filled viewBounds. If the image is wider
 * than the view, it is scaled down to the view width. The coroutine then stores the result in
 * scaledBitmap and posts an invalidate. Until then draw paints only the base View content, and
 * onMeasure always forces a fixed height.
 */
package com.ralbetec.jalnoren.color.ui.view.theme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.util.toAutoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ClickRunnable
import kotlin.math.max

class ClassifyImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Filtering smooths the bitmap when draw stretches srcRect into a destRect of a different
     * size.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    /**
     * 原始图片缩放到适应View宽度后的图片（仅缩小）
     */
    private var scaledBitmap: Bitmap? = null

    /**
     * 绘制时取自缩放图片的区域
     */
    private val srcRect: Rect = Rect()

    /**
     * 当前View的区域
     */
    private val viewBounds = Rect()

    /**
     * Kept as a field and reset on every draw, so no Rect is allocated per frame.
     */
    private val destRect: Rect = Rect()


    init {
        CoroutineScope(
            Dispatchers.IO + exceptionHandler
        ).launch {
            val bitmap = BitmapFactory.decodeResource(
                resources, R.drawable.color_bg_classify_list
            ) // 加载图片
            // 等待View的初始化宽度
            while (viewBounds.isEmpty) {
                // viewBounds is written on the main thread by onSizeChanged, and this IO loop
                // polls it every 10 ms.
                delay(10)
            }
            // Example: view width 1080 and bitmap width 1440 give scale 0.75, so the bitmap
            // becomes 1080 wide with its height also times 0.75. With scale 1 or more the bitmap
            // is kept as is, never enlarged.
            val scale = viewBounds.width() * 1f / bitmap.width
            // 图片比View宽时，缩放到宽度适应View宽度
            scaledBitmap = if (scale < 1) {
                Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
            } else {
                bitmap
            }
            postInvalidate() // 在主线程刷新
        }
        val runnable = ClickRunnable(1)
        setOnClickListener(runnable)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (viewBounds.isEmpty) {
            return
        }
        val scaledBitmap = scaledBitmap // 安全的指针
        if (scaledBitmap != null) {
            // [截掉图片上方] 原始图片的高度 - 分类栏的高度，得到分类栏的视图上，距离原始图片头部的距离，得到需要截去图片头部
            val offset = scaledBitmap.height - viewBounds.height()
            // Example: scaled height 900 and view height 600 give offset 300, so rows 300 to 900
            // are drawn. A bitmap shorter than the view gives a negative offset, which is clamped
            // to 0, so the whole bitmap is stretched vertically.
            val srcRealTop = max(offset, 0)
            srcRect.set(0, srcRealTop, scaledBitmap.width, scaledBitmap.height)
            val width = viewBounds.width()
            val height = viewBounds.height()
            destRect.set(0, 0, width, height)
            // destRect需要从(0,0)开始绘制，上一步 offset 有作用
            canvas.drawBitmap(scaledBitmap, srcRect, destRect, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val notchHeight = NotchScreenUtil.getNotchHeight(context)
        val width = widthMeasureSpec
        // The parent's height spec is ignored: the height is always exactly the notch height plus
        // 230.toAutoSize(), while the width spec passes through unchanged.
        val height = MeasureSpec.makeMeasureSpec(notchHeight + 230.toAutoSize(), MeasureSpec.EXACTLY)
        super.onMeasure(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds.set(0, 0, w, h)
    }
}
