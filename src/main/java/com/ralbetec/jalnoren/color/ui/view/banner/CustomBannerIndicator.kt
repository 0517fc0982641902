/*
 * Draws a row of rounded page markers for a banner, with the selected page as a wider pill and the
 * other pages as circles whose width equals the marker height. The banner library drives it
 * through the Indicator callbacks. onPageChanged stores the page count and position and requests a
 * new layout, onPageSelected moves the position, and onPageScrolled only redraws. onMeasure and
 * onDraw both read the same IndicatorConfig, so the measured width has to match the widths drawn.
 * With zero or one page it keeps the default measured size and draws nothing.
 */
package com.ralbetec.jalnoren.color.ui.view.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.Indicator

class CustomBannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Indicator {

    /**
     * These sizes are recomputed through scaleFloat on every read rather than stored.
     */
    private val indicatorWidth: Float
        get() = 40f.scaleFloat()

    private val indicatorHeight: Float
        get() = 16f.scaleFloat()

    private val indicatorSpace: Float
        get() = 16f.scaleFloat()

    private val indicatorRadius: Float
        get() = 8f.scaleFloat()

    private val indicatorConfig = IndicatorConfig()

    private val paint = Paint().apply {
        isAntiAlias = true
        // The paint starts transparent. onDraw sets the selected or normal colour from the config
        // before drawing each marker.
        color = Color.TRANSPARENT
    }

    /**
     * This single rectangle is reused for every marker in onDraw.
     */
    private val rectF = RectF()

    override fun getIndicatorConfig() = indicatorConfig

    override fun getIndicatorView(): View {
        // Layout params are only forced when the config says the indicator is attached to the
        // banner. Otherwise the caller's params are kept.
        if (indicatorConfig.isAttachToBanner) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            params.bottomMargin = 14.scaleInt()
            layoutParams = params
        }
        return this
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Scroll progress is ignored here, so the pill jumps between markers when the position
        // changes rather than sliding.
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        indicatorConfig.currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageChanged(count: Int, currentPosition: Int) {
        indicatorConfig.indicatorSize = count
        indicatorConfig.currentPosition = currentPosition
        // A new page count changes the measured width, so a layout pass is needed, not just a
        // redraw.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 宽度要包含自身、选中、空白
        val indicatorSize = indicatorConfig.indicatorSize

        // With zero or one page, the size from super.onMeasure stays in place.
        if (indicatorSize <= 1) return

        // Before scaling, 3 pages give 16*2 + 16*2 + 40 = 104, plus 5 px padding on each side =
        // 114; height is 16 + 10 = 26.
        setMeasuredDimension(
            (
                    indicatorHeight * (indicatorSize - 1) +
                            indicatorSpace * (indicatorSize - 1) +
                            indicatorWidth
                    ).toInt() +
                    5 * 2,
            indicatorHeight.toInt() + 5 * 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val indicatorSize = indicatorConfig.indicatorSize

        if (indicatorSize <= 1) return

        // Drawing starts 5 px in, which matches the horizontal padding added in onMeasure.
        var left = 5f
        for (i in 0 until indicatorSize) {
            paint.color =
                if (indicatorConfig.currentPosition == i) indicatorConfig.selectedColor else indicatorConfig.normalColor
            val indicatorInSize =
                if (indicatorConfig.currentPosition == i) indicatorWidth else indicatorHeight
            rectF.set(
                left,
                0f,
                left + indicatorInSize,
                indicatorHeight
            )
            // The left edge advances by the marker width plus the gap. Before scaling, with 3
            // pages and index 1 selected, the markers span 5–21, 37–77 and 93–109, leaving 5 px of
            // the measured 114.
            left += indicatorInSize + indicatorSpace
            canvas.drawRoundRect(rectF, indicatorRadius, indicatorRadius, paint)
        }
    }

}
