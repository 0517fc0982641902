/*
 * Draws a nine-patch bitmap into the drawable's bounds by wrapping it in an
 * android.graphics.NinePatch. The chunk comes either from the bitmap itself or from createChunk,
 * which builds one from explicit stretch divs. Each setNinePatchBitmap overload replaces ninePatch
 * and calls invalidateSelf, and draw reads it back; when ninePatch is null, nothing is drawn. The
 * resource-id overload remembers the id in cachedResId, while the bitmap overloads clear it so
 * that a later load by id is not skipped. setScaleType and setSrcScale only store values that draw
 * turns into a canvas scale.
 */
package com.ralbetec.jalnoren.autolayout.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.NinePatch
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.ralbetec.jalnoren.autolayout.helper.NinePatchChunk
import com.ralbetec.jalnoren.autolayout.helper.NinePatchHelper
import com.taldavex.magina.autolayout.AutoLayout
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList

/**
 * 九宫图的Drawable实现。
 */
class NinePatchDrawable : Drawable() {

    /**
     * Last resource id passed in. It is set before loading, so a repeat call with the same id is
     * skipped even if that load produced no nine-patch.
     */
    private var cachedResId: Int? = null
    private var scaleType: String? = null
    private var ninePatch: NinePatch? = null

    // src图片的scale
    private var srcScale: Float = 1f

    private val destRect = RectF()

    @Deprecated(message = "")
    fun setNinePatchBitmap(resId: Int, isSync: Boolean) {
        // isSync is ignored.
        this@NinePatchDrawable.setNinePatchBitmap(resId)
    }

    @Deprecated(message = "")
    fun setSync(isOpen: Boolean) {}

    /**
     * 同步加载资源图片，资源id未变化时不重复加载
     */
    fun setNinePatchBitmap(resId: Int) {
        if (null != cachedResId && cachedResId == resId) { return }
        cachedResId = resId

        val bitmap = NinePatchHelper.getBitmapFromResId(resId)
        // A missing bitmap, or one without a valid nine-patch chunk, leaves ninePatch null, so
        // draw paints nothing.
        ninePatch = if (bitmap != null && NinePatch.isNinePatchChunk(bitmap.ninePatchChunk)) {
            NinePatch(bitmap, bitmap.ninePatchChunk)
        } else {
            null
        }

        invalidateSelf()
    }

    fun setNinePatchBitmap(bitmap: Bitmap?) {
        cachedResId = null

        // The same bitmap as the current patch returns without changes. This includes null when
        // there is no patch.
        if (bitmap == ninePatch?.bitmap) { return }

        ninePatch = if (null != bitmap && NinePatch.isNinePatchChunk(bitmap.ninePatchChunk)) {
            NinePatch(bitmap, bitmap.ninePatchChunk)
        } else {
            null
        }

        invalidateSelf()
    }

    /**
     * 如果指定了chunk，将忽略图片自带的chunk
     */
    fun setNinePatchBitmap(
        bitmap: Bitmap?,
        xDivs: ArrayList<NinePatchChunk.Div>?,
        yDivs: ArrayList<NinePatchChunk.Div>?
    ) {
        cachedResId = null

        // When the bitmap is the one already in use, the given divs are ignored, so new divs for
        // the same bitmap take effect only after a different bitmap has been set.
        if (bitmap == ninePatch?.bitmap) { return }

        var xList: ArrayList<NinePatchChunk.Div>? = xDivs
        var yList: ArrayList<NinePatchChunk.Div>? = yDivs

        ninePatch = bitmap?.let { map ->
            // 假如bitmap不为空，保证xDivs、yDivs总不为空
            if (xDivs == null || xDivs.isEmpty()) {
                // An absent or empty div list becomes a single div over the whole width, e.g.
                // Div(0, 100) for a bitmap 100 pixels wide; the height list below works the same
                // way.
                xList = arrayListOf(NinePatchChunk.Div(0, map.width))
            }
            if (yDivs == null || yDivs.isEmpty()) {
                yList = arrayListOf(NinePatchChunk.Div(0, map.height))
            }

            val chunk = createChunk(xList!!, yList!!)
            NinePatch(bitmap, chunk)
        }

        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()

        val patch = ninePatch ?: return

        if (width == 0 || height == 0) { return }

        canvas.save()
        // 只影响画布的scale参数，可以保证被放大后的参数正确
        val srcScaleValue = AutoLayout.getScale(scaleType)
        // Example: if getScale returns 2 and srcScale is 1, the ratio is 2. Bounds of 200x100 then
        // give a 100x50 destRect, and the canvas scale stretches it back to 200x100.
        val scaleRatio = srcScaleValue / srcScale
        canvas.scale(scaleRatio, scaleRatio)

        destRect.set(0f, 0f, width / scaleRatio, height / scaleRatio)
        patch.draw(canvas, destRect)
        canvas.restore()
    }

    fun setScaleType(key: String?) {
        scaleType = key
    }

    fun setSrcScale(scale: Float) {
        srcScale = scale
    }


    fun createChunk(xDivs: ArrayList<NinePatchChunk.Div>, yDivs: ArrayList<NinePatchChunk.Div>): ByteArray {
        val colorCount = NinePatchDrawable.colorCount
        // Sized for an eight-byte start/stop pair per div and a four-byte int per color, plus 32
        // bytes. With one x div and one y div that is 2*8 + 9*4 + 32 = 84 bytes.
        val totalSize = (xDivs.size + yDivs.size) * 8 + colorCount * 4 + 32

        val buffer = ByteBuffer.allocate(totalSize).order(ByteOrder.nativeOrder())

        // Part 1
        buffer.put(1)

        // Part 2
        buffer.put((xDivs.size * 2).toByte())
        buffer.put((yDivs.size * 2).toByte())
        buffer.put(colorCount.toByte())

        // Part 3
        buffer.putInt(0)

        // Part 4
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)

        // Part 5
        buffer.putInt(0)

        // Part 6
        buffer.putInt(0)

        // Part 7
        for (div in xDivs) {
            buffer.putInt(div.start)
            buffer.putInt(div.stop)
        }
        for (div in yDivs) {
            buffer.putInt(div.start)
            buffer.putInt(div.stop)
        }

        // Part 8
        for (i in 0 until colorCount) {
            buffer.putInt(NO_COLOR)
        }

        // array() returns the whole backing array, so any allocated bytes that were not written
        // stay zero.
        return buffer.array()
    }

    companion object {
        const val NO_COLOR = 1
        const val colorCount = 9
    }
}
