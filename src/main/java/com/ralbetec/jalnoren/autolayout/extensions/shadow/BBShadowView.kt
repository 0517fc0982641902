/*
 * Draws a shape with rounded corners, optional outer and inner shadows and an optional grid,
 * inside an AutoRelativeLayout that can still hold children. When the view is inflated from XML,
 * its attributes are read once, and every length is multiplied by a scale parsed from
 * auto_scale_all. They are assembled through BBShadowUiData.Config into one BBShadowUiData, which
 * setData can replace later. On each draw the current size goes to that data object first, then
 * the layers are painted in order: outer shadow path, filled shape, clip to the shape, inner
 * shadow path, grid.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shadow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import autolayout.AutoLayoutUtil
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.taldavex.magina.autolayout.AutoLayoutScale
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * 阴影View
 */
@SuppressLint("CustomViewStyleable")
class BBShadowView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AutoRelativeLayout(context, attributeSet, defStyleAttr) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var uiData: BBShadowUiData? = null

    private var drawing = false

    init {
        // A ViewGroup skips onDraw by default, so without this call no shadow or shape would ever
        // be painted.
        setWillNotDraw(false)
        // Software rendering keeps the BlurMaskFilter used for the shadow edges in effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        if (attributeSet != null) {
            // Only XML inflation fills uiData; a view built in code draws nothing until setData is
            // called.
            parseAttributes(attributeSet)
        }
    }

    private fun parseAttributes(attrs: AttributeSet) {
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.BBShadowView)

        // Every length read below is multiplied by this scale, while colors are not; for example,
        // round_shadow_all = 10 with a scale of 2 becomes 20.
        val scale = AutoLayoutScale.parseScale(array.getString(R.styleable.AutoView_auto_scale_all) ?: "")
        // Arguments go left-top, right-top, right-bottom, left-bottom, then the value for all
        // corners, and each defaults to 0.
        val round = BBShadowUiData.Round(
            scale * array.getInteger(R.styleable.BBShadowView_round_shadow_left_top, 0),
            scale * array.getInteger(R.styleable.BBShadowView_round_shadow_right_top, 0),
            scale * array.getInteger(R.styleable.BBShadowView_round_shadow_right_bottom, 0),
            scale * array.getInteger(R.styleable.BBShadowView_round_shadow_left_bottom, 0),
            scale * array.getInteger(R.styleable.BBShadowView_round_shadow_all, 0)
        )

        // Arguments are x offset, y offset, blur, expand and color; a missing color reads as 0,
        // which is fully transparent ARGB.
        val innerShadow = BBShadowUiData.Shadow(
            scale * array.getInteger(R.styleable.BBShadowView_inner_shadow_x, 0),
            scale * array.getInteger(R.styleable.BBShadowView_inner_shadow_y, 0),
            scale * array.getInteger(R.styleable.BBShadowView_inner_shadow_blur, 0),
            scale * array.getInteger(R.styleable.BBShadowView_inner_shadow_expand, 0),
            array.getColor(R.styleable.BBShadowView_inner_shadow_color, 0)
        )
        val outerShadow = BBShadowUiData.Shadow(
            scale * array.getInteger(R.styleable.BBShadowView_outer_shadow_x, 0),
            scale * array.getInteger(R.styleable.BBShadowView_outer_shadow_y, 0),
            scale * array.getInteger(R.styleable.BBShadowView_outer_shadow_blur, 0),
            scale * array.getInteger(R.styleable.BBShadowView_outer_shadow_expand, 0),
            array.getColor(R.styleable.BBShadowView_outer_shadow_color, 0)
        )
        val config = BBShadowUiData.Config()
        config.setRound(round)
        config.setShadow(outerShadow, innerShadow)
        config.setColor(array.getColor(R.styleable.BBShadowView_view_color, 0))
        config.isGridShow(array.getBoolean(R.styleable.BBShadowView_show_grid, false))
        config.setViewSize(
            scale * array.getInteger(R.styleable.BBShadowView_view_width, 0),
            scale * array.getInteger(R.styleable.BBShadowView_view_height, 0)
        )
        uiData = config.getUiData()
        // The TypedArray must be recycled only after the last read, since it cannot be used
        // afterwards.
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // The flag skips any nested onDraw during a drawShadow call, and the finally block
            // clears it so a thrown exception cannot block later frames.
            if (!drawing) {
                drawing = true
                try {
                    drawShadow(canvas)
                } finally {
                    drawing = false
                }
            }

        } catch (e: Exception) {
            // Drawing errors are printed and swallowed, so a failing frame is left partly drawn
            // instead of crashing the UI.
            e.printStackTrace()
        }
    }

    private fun drawShadow(canvas: Canvas) {
        // The size is passed on every frame before any path is requested, so the paths are built
        // from the view's current width and height.
        uiData?.let { uiData ->
            uiData.setCanvasSize(width, height)
            // The filter clears no flags and adds anti-aliasing and bitmap filtering to everything
            // drawn on this canvas.
            canvas.drawFilter =
                PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            this.uiData?.let { uiData ->
                val outerShadowPath = uiData.getOuterShadowPath()
                // The outer shadow is painted first so that the shape body drawn next covers its
                // inner part.
                if (outerShadowPath != null && uiData.outerShadow != null) {
                    // One Paint is shared by all passes, so reset drops the color and mask filter
                    // left over from the previous pass.
                    paint.reset()
                    paint.color = uiData.outerShadow!!.color
                    paint.style = Paint.Style.FILL
                    // A blur of 0 gets no mask filter and leaves the shadow with a hard edge.
                    if (uiData.outerShadow?.blur != 0f) {
                        paint.maskFilter =
                            BlurMaskFilter(uiData.outerShadow!!.blur, BlurMaskFilter.Blur.NORMAL)
                    }
                    canvas.drawPath(outerShadowPath, paint)
                }
                paint.reset()
                paint.color = uiData.color
                paint.style = Paint.Style.FILL
                canvas.drawPath(uiData.clipPath, paint)
                // Clipping after the fill confines the inner shadow, and also the grid drawn
                // later, to the shape; the clip is never restored in this method.
                canvas.clipPath(uiData.clipPath)

                val innerShadowPath = uiData.getInnerShadowPath()
                if (innerShadowPath != null && uiData.innerShadow != null) {
                    // Even-odd filling leaves empty any area covered by an even number of the
                    // path's contours.
                    innerShadowPath.fillType = Path.FillType.EVEN_ODD
                    paint.reset()
                    paint.color = uiData.innerShadow!!.color
                    paint.style = Paint.Style.FILL
                    if (uiData.innerShadow?.blur != 0f) {
                        paint.maskFilter =
                            BlurMaskFilter(uiData.innerShadow!!.blur, BlurMaskFilter.Blur.NORMAL)
                    }
                    canvas.drawPath(innerShadowPath, paint)
                }
            }

            if (uiData.isShowGrid) {
                drawGrid(canvas)
            }
        }
    }

    private fun drawGrid(canvas: Canvas) {
        uiData?.let { uiData ->
            paint.reset()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#E8F4F8")
            paint.setStrokeWidth(AutoLayoutUtil.getUnitSize(2))
            paint.setAntiAlias(true)
            // Both loops advance the start values stored in uiData, so they must be reset each
            // frame or the next draw would begin past the edge.
            uiData.gridStartX = AutoLayoutUtil.getUnitSize(36)
            uiData.gridStartY = AutoLayoutUtil.getUnitSize(13)

            //先绘制横线
            do {
                canvas.drawLine(
                    0f,
                    uiData.gridStartY.toFloat(),
                    width.toFloat(),
                    uiData.gridStartY.toFloat(),
                    paint
                )
                // Do-while always draws one line; for example, height 100, start 13 and spacing 30
                // give lines at 13, 43 and 73, then 103 stops the loop.
                uiData.gridStartY += uiData.gridSpaceY
            } while (uiData.gridStartY <= height)

            //再绘制竖线
            do {
                canvas.drawLine(
                    uiData.gridStartX.toFloat(),
                    0f,
                    uiData.gridStartX.toFloat(),
                    height.toFloat(),
                    paint
                )
                uiData.gridStartX += uiData.gridSpaceX
            } while (uiData.gridStartX <= width)
        }
    }

    fun setData(ui: BBShadowUiData) {
        this.uiData = ui
        // postInvalidate may be called from any thread and schedules a redraw with the new data.
        postInvalidate()
    }

    fun getData(): BBShadowUiData? {
        // Returns the same object the view draws, so changes made to it show at the next redraw.
        return uiData
    }

    fun setViewColor(@ColorInt color: Int) {
        // With no data set, the color is dropped, but a redraw is still requested.
        this.uiData?.color = color
        postInvalidate()
    }
}
