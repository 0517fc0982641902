/*
 * Converts design-unit sizes into pixels using the AutoLayout orientation strategy of a view, or
 * AutoLayout defaults when no view is given, and applies the results to views as layout size,
 * margins, padding, text size and corner radius. Pure ratio helpers work out fitted widths and
 * heights for images and video from source and container dimensions. computeWHByRadio bounds an
 * image to a share of the screen and then converts the result. getUnitSize is the shared step, so
 * its rule that zero or negative input gives 0 carries over to every helper that takes design
 * units. The static forms at the end only forward to the extensions.
 */
package com.ralbetec.jalnoren.ad.core.internal.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.TextureView
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewOutlineProvider
import android.widget.TextView

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.taldavex.magina.autolayout.AutoLayout

import kotlin.jvm.JvmStatic
import kotlin.math.ceil

/**
 * @desc view尺寸相关辅助方法
 */
object ViewSizeRulesHelp {

    /**
     * 获取单位转换，把单位值转换成像素 px
     */
    fun getUnitSize(view: View?, size: Int,key:String? = null): Float {
        // Zero and negative sizes return 0 before any scale is read, so the -1/-2 layout sentinels
        // never reach this conversion.
        if (size <= 0) return 0f
        // The result is size times a per-view scale. For example, 20 units at a scale of 1.5 give
        // 30f. A null view uses the AutoLayout default scale for the same key.
        return size * if (view != null) AutoLayout.orientationStrategy(view).getUnitScale(key) else AutoLayout.getDefaultUnitScale(key)
    }

    /**
     * 获取单位转换，把单位值转换成像素 px
     */
    fun getUnitSize(view: View?, size: Float,key: String? = null): Float {
        if (size <= 0) return 0f
        // Float overload with the same rules as the Int one, so fractional design units keep their
        // fraction until the caller truncates or rounds.
        return size * if (view != null) AutoLayout.orientationStrategy(view).getUnitScale(key) else AutoLayout.getDefaultUnitScale(key)
    }

    /**
     * 使用autolayout，设置textSize，单位是px
     */
    fun TextView?.adapterTextSize(size: Int,key: String? = null) {
        val textView = this ?: return
        // The pixel size is rounded up with ceil, so 13.2 px becomes 14 px. A size of 0 or less
        // ends up as text size 0.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, ceil(
                getUnitSize(
                    textView,
                    size,
                    key=key
                ).toDouble()
            ).toFloat()
        )
    }

    /**
     * 获取screenWidth
     */
    fun getScreenWidthSize(view: View): Int {
        val autoLayout= AutoLayout.orientationStrategy(view)
        val width = autoLayout.screenWidth
        LogUtil.i { "getScreenWidthSize: $width" }
        return width
    }

    /**
     * 获取screenHeight
     */
    fun getScreenHeightSize(view: View): Int {
        val autoLayout= AutoLayout.orientationStrategy(view)
        val height = autoLayout.screenHeight
        LogUtil.i { "getScreenHeightSize: $height" }
        return height
    }

    /**
     * 设置自定义mode的view的宽高和margin
     * 如果需要填充父布局，传入-1即可，如果需要自适应就传入-2
     */
    fun View.adapterViewMarginPadding(
        w: Float,
        h: Float,
        marginRectF: RectF? = null,
        paddingRectF: RectF? = null,
    ) {
        // A view that is not yet attached to any layout params gets fresh MarginLayoutParams, so
        // the margin step below can still apply to it.
        val lp = this.layoutParams ?: MarginLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // Positive values are taken as raw pixels and truncated. Of the non-positive values, only
        // -1 and -2 are mapped. Any other value, such as 0 or -0.5 (toInt gives 0), leaves the
        // existing width unchanged.
        if (w > 0) {
            lp.width = w.toInt()
        } else {
            when (w.toInt()) {
                -1 -> {
                    lp.width = LayoutParams.MATCH_PARENT
                }
                -2 -> {
                    lp.width = LayoutParams.WRAP_CONTENT
                }
            }
        }

        if (h > 0) {
            lp.height = h.toInt()
        } else {
            when (h.toInt()) {
                -1 -> {
                    lp.height = LayoutParams.MATCH_PARENT
                }
                -2 -> {
                    lp.height = LayoutParams.WRAP_CONTENT
                }
            }
        }

        // Margins are silently skipped when the view's existing params do not support margins.
        if (lp is MarginLayoutParams) {
            marginRectF?.let {
                lp.setMargins(
                    it.left.toInt(),
                    it.top.toInt(),
                    it.right.toInt(),
                    it.bottom.toInt()
                )
            }
        }

        paddingRectF?.let {
            this.setPadding(
                it.left.toInt(),
                it.top.toInt(),
                it.right.toInt(),
                it.bottom.toInt()
            )
        }

        // Reassigning layoutParams is what makes the view pick up the changed width and height,
        // because mutating lp alone does not request a new layout.
        this.layoutParams = lp
    }

    /**
     * 设置自定义mode的view的宽高、margin和padding，数值经autolayout换算成像素
     * 如果需要填充父布局，传入-1即可，如果需要自适应就传入-2
     */
    fun View.adapterViewMarginPaddingForAutoLayout(
        w: Float,
        h: Float,
        marginRectF: RectF? = null,
        paddingRectF: RectF? = null,
    ) {
        // Same flow as adapterViewMarginPadding, except that every positive size, margin and
        // padding value is first passed through getUnitSize.
        val lp = this.layoutParams ?: MarginLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        if (w > 0) {
            // Converted values are truncated with toInt rather than rounded up, which differs from
            // unit2Px.
            lp.width = getUnitSize(this, w).toInt()
        } else {
            when (w.toInt()) {
                -1 -> {
                    lp.width = LayoutParams.MATCH_PARENT
                }
                -2 -> {
                    lp.width = LayoutParams.WRAP_CONTENT
                }
            }
        }

        if (h > 0) {
            lp.height = getUnitSize(this, h).toInt()
        } else {
            when (h.toInt()) {
                -1 -> {
                    lp.height = LayoutParams.MATCH_PARENT
                }
                -2 -> {
                    lp.height = LayoutParams.WRAP_CONTENT
                }
            }
        }

        if (lp is MarginLayoutParams) {
            marginRectF?.let {
                // Margin or padding edges of 0 or less convert to 0 because getUnitSize returns 0
                // for them, so negative margins cannot be expressed here.
                lp.setMargins(
                    getUnitSize(this, it.left).toInt(),
                    getUnitSize(this, it.top).toInt(),
                    getUnitSize(this, it.right).toInt(),
                    getUnitSize(this, it.bottom).toInt()
                )
            }
        }

        paddingRectF?.let {
            this.setPadding(
                getUnitSize(this, it.left).toInt(),
                getUnitSize(this, it.top).toInt(),
                getUnitSize(this, it.right).toInt(),
                getUnitSize(this, it.bottom).toInt()
            )
        }

        this.layoutParams = lp
    }

    /**
     * 通用获取窗口容器的 view尺寸 根据图片的宽高，和窗口的宽高，自适应view的宽高，达到视频内切（居中填充）不变形
     * 宽高比与容器相同时返回 (-1, -1)
     */
    fun calculateViewSizeForContainerRatio(
        originWidth: Int,
        originHeight: Int,
        containerWidth: Int,
        containerHeight: Int,
        reverse: Boolean = false
    ): Pair<Int, Int> {
        // Each result starts at the container size, and only the one axis that must change is
        // recomputed below.
        var resultWidth = containerWidth
        var resultHeight = containerHeight

        // 图片的宽高比
        val oldRatio = originWidth * 1f / originHeight
        // 容器的宽高比
        val newRatio = containerWidth * 1f / containerHeight
        // Example: a 1920x1080 source (ratio 1.78) in a 1000x1000 container (ratio 1.0). Without
        // reverse, height = ceil(1000/1920*1080) = 563, giving (1000, 563), which fits inside.
        // With reverse, width = ceil(1000/1080*1920) = 1778, giving (1778, 1000), which covers the
        // container.
        if (oldRatio > newRatio) {
            if (reverse) {
                resultWidth = ceil(containerHeight * 1f / originHeight * originWidth).toInt()
            } else {
                resultHeight = ceil(containerWidth * 1f / originWidth * originHeight).toInt()
            }
        } else if (oldRatio < newRatio) {
            if (reverse) {
                resultHeight = ceil(containerWidth * 1f / originWidth * originHeight).toInt()
            } else {
                resultWidth = ceil(containerHeight * 1f / originHeight * originWidth).toInt()
            }
        } else {
            // Callers must check for this (-1, -1) sentinel. A zero height produces a NaN or
            // infinite float ratio rather than an exception, and with NaN both comparisons fail,
            // so it also lands here.
            return Pair(-1, -1)
        }

        return Pair(resultWidth, resultHeight)
    }

    /**
     * 根据图片的原始宽高和容器的宽高，计算图片的最终宽高
     */
    fun calculateImageSize(
        originWidth: Int,
        originHeight: Int,
        containerWidth: Int,
        containerHeight: Int
    ): Pair<Int, Int> {
        // 图片的宽高比
        val ratio = originWidth * 1f / originHeight
        // The comparison uses a fixed 16/9 ratio. containerWidth and containerHeight are used only
        // to size the result, not to pick the branch.
        val containerRatio = 16 / 9f
        if (containerRatio < ratio) {
            // 根据容器宽度计算图片高度
            val imageHeight = containerWidth * 1f / originWidth * originHeight
            // Example: a 2000x1000 source (ratio 2.0) with containerWidth 1080 gives height
            // 1080/2000*1000 = 540, so (1080, 540). Values are truncated, not rounded up.
            return Pair(containerWidth, imageHeight.toInt())
        } else if (containerRatio > ratio) {
            // 根据容器高度计算图片宽度
            val imageWidth = containerHeight * 1f / originHeight * originWidth
            return Pair(imageWidth.toInt(), containerHeight)
        } else {
            return Pair(-1, -1)
        }
    }

    /**
     * 根据视图的高度和图片的原始宽高计算出实际显示的宽度
     */
    fun getViewWidthWithSource(viewHeight: Int, sourceWidth: Int, sourceHeight: Int): Int {
        // Multiplying before dividing keeps integer precision. For example, 1920*300/1080 = 533,
        // whereas dividing first would give 1*300. Any zero input returns 0 instead of dividing.
        return if (sourceHeight == 0 || sourceWidth == 0 || viewHeight == 0) {
            0
        } else {
            (sourceWidth * viewHeight) / sourceHeight
        }
    }

    /**
     * 根据视图的宽度和图片的原始宽高计算出实际显示的高度
     */
    fun getViewHeightWithSource(viewWidth: Int, sourceWidth: Int, sourceHeight: Int): Int {
        // Mirror of getViewWidthWithSource: 1080*1000/1920 = 562 after truncation.
        return if (sourceHeight == 0 || sourceWidth == 0 || viewWidth == 0) {
            0
        } else {
            (sourceHeight * viewWidth) / sourceWidth
        }
    }

    /**
     * 根据视图的高度和图片的原始宽高计算出实际显示的宽度
     */
    fun getViewWidthByBitmap(viewHeight: Int, bitmap: Bitmap?): Int {
        // Only a null bitmap and a zero view height are guarded. The division relies on the
        // bitmap's own height.
        return if (bitmap == null || viewHeight == 0) {
            0
        } else {
            (bitmap.width * viewHeight) / bitmap.height
        }
    }

    /**
     * 根据视图的宽度和图片的原始宽高计算出实际显示的高度
     */
    fun getViewHeightByBitmap(viewWidth: Int, bitmap: Bitmap?): Int {
        // Mirror of getViewWidthByBitmap, dividing by the bitmap width.
        return if (bitmap == null || viewWidth == 0) {
            0
        } else {
            (bitmap.height * viewWidth) / bitmap.width
        }
    }

    /**
     * 获取单位value，转换成整型像素px
     */
    fun View?.unit2Px(unit: Float): Int = ceil(getUnitSize(this, unit)).toInt()

    /** 重置当前横竖屏模式*/
    @JvmStatic
    fun resetScreenOrientation(context: Context) {
        // Delegates entirely to AutoLayout. Later orientationStrategy lookups in this object read
        // whatever state that call sets.
        AutoLayout.resetScreenOrientation(context)
    }

    /** 判断当前横竖屏模式*/
    fun isLandscapeModeFromAutoLayout(view: View?): Boolean {
        // A null view falls back to AutoLayout's default orientation instead of the view's own
        // strategy.
        val screenOrientation = if (view != null) AutoLayout.orientationStrategy(view).screenOrientation else AutoLayout.defaultScreenOrientation
        return screenOrientation == AutoLayout.ScreenOrientation.LANDSCAPE
    }

    /** 计算横竖屏Width和Height*/
    fun computeWHByRadio(
        view: View?,
        isScreenVertical: Boolean,
        intrinsicWidth: Int,
        intrinsicHeight: Int
    ): Pair<Int, Int> {
        var targetW = 0
        var targetH = 0
        // With no view there is no screen size or scale to read, so the intrinsic size is returned
        // unconverted.
        if (view == null) {
            return Pair(intrinsicWidth, intrinsicHeight)
        }
        val screenWidth = getScreenWidthSize(view)
        val screenHeight = getScreenHeightSize(view)
        LogUtil.i {
            "onResourceReady 屏幕: ${screenWidth}*${screenHeight}"
        }

        // The screen share depends on isScreenVertical: 90% of width by 36% of height when it is
        // true, and 68% by 70% otherwise.
        val radioHeight = if (isScreenVertical) 0.36f else 0.70f
        val radioWidth = if (isScreenVertical) 0.90f else 0.68f
        val maxWidth = (screenWidth * radioWidth).toInt()
        val maxHeight = (screenHeight * radioHeight).toInt()
        // Intrinsic width and height must be positive here, because the integer divisions below
        // throw on zero. Example: a 1080x2340 screen with isScreenVertical gives maxWidth 972 and
        // maxHeight 842. A 1200x600 image becomes 972x486, which stays under 842.
        if (intrinsicWidth >= intrinsicHeight) {//横版广告图
            targetW = maxWidth
            targetH = (targetW * intrinsicHeight) / intrinsicWidth
            // Fitting the width first can overshoot the height cap, so the height is clamped and
            // the width is recomputed from the intrinsic ratio.
            if (targetH > maxHeight) {
                targetH = maxHeight
                targetW = (targetH * intrinsicWidth) / intrinsicHeight
            }
        } else {//竖版广告图
            targetH = maxHeight
            targetW = (targetH * intrinsicWidth) / intrinsicHeight
            if (targetW > maxWidth) {
                targetW = maxWidth
                targetH = (maxWidth * intrinsicHeight) / intrinsicWidth
            }
        }
        // The bounded size is then passed through getUnitSize, so the returned pair is in
        // converted pixels.
        targetW = getUnitSize(view, targetW).toInt()
        targetH = getUnitSize(view, targetH).toInt()
        LogUtil.i {
            "onResourceReady 计算图片最终: ${targetW}*${targetH}"
        }
        return Pair(targetW, targetH)
    }

    /**
     * 缩放bitmap到目标尺寸（原始图片小于目标尺寸）
     * （false，关闭后，原始的Bitmap回收了 那么resource.bitmap就没了）
     * @param recycleResource 是否释放原始bitmap资源
     */
    fun createScaledBitmapForBlur(
        source: Bitmap,
        targetWidth: Int,
        targetHeight: Int,
        recycleResource: Boolean
    ): Bitmap {
        var resultBitmap: Bitmap = source
        try {
            // Bitmaps already at least as large as the target on both axes are returned as they
            // are. This helper only enlarges.
            if (source.width >= targetWidth && source.height >= targetHeight) {
                return resultBitmap
            }
            val matrix = Matrix()
            // Each axis is scaled on its own. For example, 100x50 to 200x200 scales by 2 and by 4,
            // so the aspect ratio can change.
            matrix.postScale(
                1f * targetWidth / source.width,
                1f * targetHeight / source.height
            )
            resultBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            if (recycleResource) {
                // The source is recycled only when a distinct bitmap was created, so the returned
                // bitmap is never a recycled one.
                if (resultBitmap != source && !source.isRecycled) {
                    source.recycle()
                }
            }
            return resultBitmap
        } catch (e: OutOfMemoryError) {
            LogUtil.e {
                "缩放高斯模糊图片失败: ${e.message}"
            }
        } catch (e: Exception) {
            LogUtil.e {
                "高斯模糊图片缩放异常: ${e.message}"
            }
        }
        // Reached only after an OutOfMemoryError or exception. The untouched source is returned,
        // so callers always get a usable bitmap.
        return source
    }

    /**
     * 通过设置圆角后，裁剪掉view中原始的尖尖角
     * @param enableAntialiasing 是否启用抗锯齿，默认未启用
     */
    @JvmOverloads
    fun View?.setViewRadius(radius: Float, enableAntialiasing: Boolean = false) {
        this?.let {
            // The outline reads the view's current width and height each time it is queried, so
            // the rounded rect follows later size changes. The radius goes through getUnitSize.
            it.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, it.width, it.height, getUnitSize(view, radius))
                }
            }
            // Only direct children are checked for a TextureView. Deeper descendants do not
            // trigger the software-layer path.
            val viewGroup = it as? ViewGroup?
            val viewGroupContainsShadow = viewGroup?.let { group ->
                (0 until group.childCount).map { group.getChildAt(it) }
                    .any { it is TextureView }
            }
            if (viewGroupContainsShadow == true) {
                it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                // The 1px padding is added only when both left and top padding are 0, so padding
                // set by the caller is kept.
                if (it.paddingLeft == 0 && it.paddingTop == 0) {
                    it.setPadding(1, 1, 1, 1)
                }
            } else {
                if (enableAntialiasing) {
                    it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                } else {
                    it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            }
            // Without clipToOutline, the outline provider only shapes shadows and does not clip
            // the corners.
            it.clipToOutline = true
        }
    }

    /**
     * 扩大 View 的点击区域
     * @param extraPaddingDp 需要扩大的尺寸，单位dp
     */
    fun View.expandClickArea(extraPaddingDp: Float) {
        val paddingPx = ScreenUtil.dip2px(context, extraPaddingDp)
        // Posting defers the work until after layout, so getHitRect returns real bounds in the
        // parent's coordinates instead of an empty rect.
        post {
            // 在父布局上设置 TouchDelegate，父布局不是 View 时不处理
            val parentView = parent as? View ?: return@post

            val hitRect = Rect()
            getHitRect(hitRect)

            hitRect.top -= paddingPx
            hitRect.bottom += paddingPx
            hitRect.left -= paddingPx
            hitRect.right += paddingPx

            // A parent holds one TouchDelegate, so calling this on several siblings of the same
            // parent keeps only the last one.
            parentView.touchDelegate = TouchDelegate(hitRect, this)
        }
        // These flags are set immediately, before the posted block runs.
        isClickable = true
        isFocusable = true
    }

    // Static forms of the extensions above, as the self-owned views call them.
    @JvmName("adapterViewMarginPaddingOf") fun adapterViewMarginPadding(v: View, w: Float, h: Float, m: RectF? = null, p: RectF? = null) = v.adapterViewMarginPadding(w, h, m, p)
    /**
     * The JvmName is needed because an extension compiles to a static method that takes the
     * receiver as its first parameter, so without a new name this would have the same JVM
     * signature as the extension.
     */
    @JvmName("adapterViewMarginPaddingForAutoLayoutOf") fun adapterViewMarginPaddingForAutoLayout(v: View, w: Float, h: Float, m: RectF? = null, p: RectF? = null) = v.adapterViewMarginPaddingForAutoLayout(w, h, m, p)
    @JvmName("unit2PxOf") fun unit2Px(v: View?, unit: Float) = v.unit2Px(unit)
    /**
     * No JvmName is needed here because the extension's compiled form carries an extra key
     * parameter. This form always passes a null key.
     */
    fun adapterTextSize(v: TextView?, size: Int) = v.adapterTextSize(size)
    /**
     * The JvmOverloads extension also compiles to a (View, Float) method, so this form needs its
     * own JVM name. It always leaves antialiasing off.
     */
    @JvmName("setViewRadiusOf") fun setViewRadius(v: View?, radius: Float) = v.setViewRadius(radius)
    /**
     * The dp value is converted inside the extension, not here.
     */
    @JvmName("expandClickAreaOf") fun expandClickArea(v: View, dp: Float) = v.expandClickArea(dp)
}
