/*
 * Draws a rectangle as a stroked border around a filled interior, with square corners, one uniform
 * radius or eight per-corner radii. All settings live in DrawableState, which also serves as the
 * constant state, so drawables made by newDrawable() share it and a setter on one affects all of
 * them. Setters mark the rect and path caches stale and invalidate. draw then recomputes the rects
 * lazily, rebuilds paths when needed, and paints the stroke and then the fill, inside a layer when
 * alpha or a color filter is set. newDrawable(res) copies and rescales sizes for another screen
 * density.
 */
package com.jalnoren.color.ui.drawable

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import kotlin.math.max
import kotlin.math.min

class BorderDrawable : Drawable {
    private val state: DrawableState
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Set by bounds changes and setters. While it is false, updateRects keeps the cached rects, so
     * before either happens both rects are empty and nothing is drawn.
     */
    private var rectDirty = false
    private val outerRect = RectF()
    private val innerRect = RectF()
    /**
     * Marks outerPath and innerPath for rebuilding; only the per-corner branch of draw reads and
     * clears it.
     */
    private var pathDirty = false
    private val outerPath = Path()
    private val innerPath = Path()
    /**
     * Carries only alpha and color filter; it is used as the layer paint, so both apply to stroke
     * and fill together.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(d: DrawableState) : super() {
        state = d
        // Colors are resolved against the drawable's state at construction time; a missing fill
        // becomes color 0.
        if (d.fillColor != null) {
            val currentStateColor = d.fillColor!!.getColorForState(getState(), 0)
            fillPaint.color = currentStateColor
        }
        if (d.fillColor == null) {
            fillPaint.color = 0
        }
        // The default borderWidth of -1 leaves the stroke unconfigured. A width of 0 sets the
        // style, but draw only strokes when strokeWidth is above 0.
        if (d.borderWidth >= 0) {
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = d.borderWidth.toFloat()
            if (d.strokeColor != null) {
                val currentStateColor = d.strokeColor!!.getColorForState(getState(), 0)
                strokePaint.color = currentStateColor
            }
        }
    }

    constructor() : super() {
        state = DrawableState()
    }

    /** The default insets (see the companion's setDefaultInsets), set on this drawable. */
    fun setDefaultInsets() = Companion.setDefaultInsets(this)

    /**
     * The fill paint is updated at once and the rects are unaffected, so no cache is marked stale.
     */
    fun setFillColor(color: Int) {
        val colors = ColorStateList.valueOf(color)
        state.fillColor = colors
        fillPaint.color = color
        invalidateSelf()
    }

    /**
     * Both caches are derived from the bounds, so both are rebuilt on the next draw.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rectDirty = true
        pathDirty = true
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn while either rect is empty, for example when the stroke is at least as
        // wide as the bounds.
        if (updateRects()) {
            val layered = paint.alpha < 255 || paint.colorFilter != null
            // saveCount is kept so the layer can be popped after drawing; with no layer, the 0 is
            // never used.
            val saveCount = if (layered) canvas.saveLayer(null, paint) else 0
            val d = state
            val outerRadii = d.outerRadii
            val fillPaint = this.fillPaint
            val innerRect = this.innerRect
            val outerRect = this.outerRect
            val strokePaint = this.strokePaint

            if (outerRadii != null) {
                val pathDirty = this.pathDirty
                val outerPath = outerPath
                val innerPath = this.innerPath

                // addRoundRect takes four x/y radius pairs, clockwise from the top-left corner.
                if (pathDirty) {
                    updateRects()
                    if (d.outerRadii != null) {
                        outerPath.reset()
                        outerPath.addRoundRect(outerRect, d.outerRadii!!, Path.Direction.CW)
                    }
                    if (d.innerRadii != null) {
                        innerPath.reset()
                        innerPath.addRoundRect(innerRect, d.innerRadii!!, Path.Direction.CW)
                    }
                    this.pathDirty = false
                }
                // The stroke is painted first, so on any side that insetFlags leaves un-inset, the
                // fill covers the inner half of the stroke.
                if (strokePaint.strokeWidth > 0f) {
                    canvas.drawPath(outerPath, strokePaint)
                }
                canvas.drawPath(innerPath, fillPaint)
            } else {
                val outerRadius = d.cornerRadius
                if (outerRadius > 0f) {
                    // Radii are clamped to half the shorter side: cornerRadius 50 on a 90×40 outer
                    // rect draws with 20, giving fully round ends.
                    val outerRadius = min(outerRadius, min(outerRect.width(), outerRect.height()) * 0.5f)
                    val innerRadius = min(d.innerRadius, min(innerRect.width(), innerRect.height()) * 0.5f)
                    if (strokePaint.strokeWidth > 0f) {
                        canvas.drawRoundRect(outerRect, outerRadius, outerRadius, strokePaint)
                    }
                    canvas.drawRoundRect(innerRect, innerRadius, innerRadius, fillPaint)
                } else {
                    if (strokePaint.strokeWidth > 0f) {
                        canvas.drawRect(outerRect, strokePaint)
                    }
                    // Only square corners skip a transparent fill; the rounded branches draw it
                    // anyway.
                    if (fillPaint.color != 0) {
                        canvas.drawRect(innerRect, fillPaint)
                    }
                }
            }
            if (layered) canvas.restoreToCount(saveCount)
        }
    }

    /**
     * borderWidth is stored before the inner radii are derived, so halfBorderWidth already
     * reflects the new width. For example, cornerRadius 12 with width 8 gives innerRadius 8.
     */
    fun setBorder(width: Int, color: Int) {
        val colors = ColorStateList.valueOf(color)
        state.borderWidth = width
        state.strokeColor = colors
        if (state.outerRadii != null) {
            // Each inner corner radius is its outer radius minus half the border, which keeps the
            // inner curve concentric with the stroke's inner edge. outerRadii needs at least eight
            // entries.
            state.innerRadii = floatArrayOf(
                state.outerRadii!![0] - state.halfBorderWidth,
                state.outerRadii!![1] - state.halfBorderWidth, state.outerRadii!![2] - state.halfBorderWidth,
                state.outerRadii!![3] - state.halfBorderWidth, state.outerRadii!![4] - state.halfBorderWidth,
                state.outerRadii!![5] - state.halfBorderWidth, state.outerRadii!![6] - state.halfBorderWidth,
                state.outerRadii!![7] - state.halfBorderWidth
            )
        }
        if (state.borderWidth > 0) {
            if (state.cornerRadius > 0f) {
                state.innerRadius = max(0f, state.cornerRadius - state.halfBorderWidth)
            }
        }
        val w = width.toFloat()
        // Both caches go stale because the stroke width sets the half-stroke inset of the rects.
        val p = strokePaint
        p.strokeWidth = w
        p.style = Paint.Style.STROKE
        p.color = color
        rectDirty = true
        pathDirty = true
        invalidateSelf()
    }

    /**
     * Clearing the per-corner arrays switches draw to the uniform-radius branch, which uses no
     * cached paths, so pathDirty is left alone. A negative value is stored as 0.
     */
    fun setCornerRadius(cornerRadius: Float) {
        state.cornerRadius = cornerRadius
        if (cornerRadius < 0f) {
            state.cornerRadius = 0f
        }
        // With a border, the inner radius is the outer radius minus half the border, never below
        // 0: 6 with border 4 gives 4.
        if (state.borderWidth > 0) {
            state.innerRadius = max(0f, cornerRadius - state.halfBorderWidth)
        } else {
            state.innerRadius = state.cornerRadius
        }
        state.outerRadii = null
        state.innerRadii = null
        rectDirty = true
        invalidateSelf()
    }

    fun setCornerRadii(cornerRadiis: FloatArray) {
        // The caller's array is kept by reference, so later changes to it appear after the next
        // path rebuild; the inner array is always new.
        state.outerRadii = cornerRadiis
        state.cornerRadius = 0f
        if (state.borderWidth > 0) {
            state.innerRadii = floatArrayOf(
                cornerRadiis[0] - state.halfBorderWidth,
                cornerRadiis[1] - state.halfBorderWidth,
                cornerRadiis[2] - state.halfBorderWidth,
                cornerRadiis[3] - state.halfBorderWidth,
                cornerRadiis[4] - state.halfBorderWidth,
                cornerRadiis[5] - state.halfBorderWidth,
                cornerRadiis[6] - state.halfBorderWidth,
                cornerRadiis[7] - state.halfBorderWidth
            )
        } else {
            state.innerRadii = cornerRadiis.copyOf()
        }
        rectDirty = true
        pathDirty = true
        invalidateSelf()
    }

    /**
     * Returns whether both rects are non-empty; when rectDirty is set, it first recomputes them
     * from the bounds.
     */
    fun updateRects(): Boolean {
        val dirty = rectDirty
        val innerRect = innerRect
        val outerRect = outerRect

        if (dirty) {
            rectDirty = false

            val bounds = bounds
            // The stroke is centered on the outer rect's edge, so insetting by half its width
            // keeps it inside the bounds. Bounds 0..100 with stroke 10 give outer 5..95 and, by
            // default, inner 10..90.
            val inset = strokePaint.strokeWidth * 0.5f
            outerRect[bounds.left + inset, bounds.top + inset, bounds.right - inset] = bounds.bottom - inset
            val d = state

            if (d.fillColor == null) {
                fillPaint.color = 0
            }
            // A true flag moves that inner edge in by half the stroke. A false flag leaves the
            // edge on the outer rect, so the fill overlaps the stroke there.
            if (d.insetFlags != null) {
                val innerRectInsetLeft = if (d.insetFlags!![0]) inset else 0f
                val innerRectInsetTop = if (d.insetFlags!![1]) inset else 0f
                val innerRectInsetRight = if (d.insetFlags!![2]) inset else 0f
                val innerRectInsetBottom = if (d.insetFlags!![3]) inset else 0f
                innerRect[outerRect.left + innerRectInsetLeft, outerRect.top + innerRectInsetTop, outerRect.right - innerRectInsetRight] =
                    outerRect.bottom - innerRectInsetBottom
            } else {
                innerRect.set(outerRect)
                innerRect.inset(inset, inset)
            }
        }
        return (!outerRect.isEmpty && !innerRect.isEmpty)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Returns the live state rather than a copy; newDrawable() and same-density newDrawable(res)
     * share it.
     */
    override fun getConstantState(): Drawable.ConstantState {
        return state
    }

    /**
     * Holds every setting shared between drawables; sizes are pixel values at the stored density.
     */
    class DrawableState : Drawable.ConstantState {
        var fillColor: ColorStateList? = null
        var strokeColor: ColorStateList? = null
        var borderWidth: Int = -1
        var cornerRadius = 0f
        var innerRadius = 0f
        var outerRadii: FloatArray? = null
        var innerRadii: FloatArray? = null
        var widthOverride: Int = -1
        var sizeHint: Int = -1
        /**
         * Order is left, top, right, bottom; null insets all four sides.
         */
        var insetFlags: BooleanArray? = null
        var density: Int = 160

        constructor() : super()

        /**
         * For example, borderWidth 5 gives 2.5, the amount subtracted from outer radii.
         */
        val halfBorderWidth: Float
            get() = borderWidth * 0.5f

        /**
         * Combines the configuration-change masks of both color lists; with neither set it returns
         * 0.
         */
        override fun getChangingConfigurations(): Int {
            var cc = 0
            if (strokeColor != null) {
                cc = cc or strokeColor!!.changingConfigurations
            }
            if (fillColor != null) {
                cc = cc or fillColor!!.changingConfigurations
            }
            return cc
        }

        override fun newDrawable(): Drawable {
            return BorderDrawable(this)
        }

        /**
         * A missing Resources object keeps the stored density, and a density of 0 becomes 160. An
         * unchanged density returns a drawable that shares this state.
         */
        override fun newDrawable(res: Resources?): Drawable {
            var d = this
            val originalDensity = d.density
            val densityFromResource = res?.displayMetrics?.densityDpi ?: originalDensity
            var density = if (densityFromResource == 0) 160 else densityFromResource

            if (density == originalDensity) {
                return newDrawable()
            }
            // A different density needs a copy. The radii arrays are duplicated so that scaling
            // leaves this state intact; the color lists and insetFlags stay shared.
            d = DrawableState()
            d.fillColor = fillColor
            d.strokeColor = strokeColor
            d.borderWidth = borderWidth
            d.cornerRadius = cornerRadius
            d.innerRadius = innerRadius
            d.outerRadii = outerRadii?.copyOf()
            d.innerRadii = innerRadii?.copyOf()
            d.widthOverride = widthOverride
            d.sizeHint = sizeHint
            d.insetFlags = insetFlags

            density = res?.displayMetrics?.densityDpi ?: originalDensity
            if (density == 0) {
                density = DisplayMetrics.DENSITY_DEFAULT
            }
            d.density = density
            if (density != originalDensity) {
                // cornerRadius scales as a float, so 12 going from 160 to 320 becomes 24. The
                // other sizes go through scaleByDensity, which first truncates radii to whole
                // pixels.
                if (d.cornerRadius > 0) {
                    d.cornerRadius = d.cornerRadius * density / originalDensity
                }
                if (d.innerRadius > 0) {
                    d.innerRadius =
                        scaleByDensity(d.innerRadius.toInt(), originalDensity, density).toFloat()
                }
                if (d.outerRadii != null) {
                    d.outerRadii!![0] =
                        scaleByDensity(d.outerRadii!![0].toInt(), originalDensity, density)
                            .toFloat()
                    d.outerRadii!![1] =
                        scaleByDensity(d.outerRadii!![1].toInt(), originalDensity, density)
                            .toFloat()
                    d.outerRadii!![2] =
                        scaleByDensity(d.outerRadii!![2].toInt(), originalDensity, density)
                            .toFloat()
                    d.outerRadii!![3] =
                        scaleByDensity(d.outerRadii!![3].toInt(), originalDensity, density)
                            .toFloat()
                    for (i in 4..7) {
                        d.outerRadii!![i] =
                            scaleByDensity(d.outerRadii!![i].toInt(), originalDensity, density).toFloat()
                    }
                }
                if (d.innerRadii != null) {
                    d.innerRadii!![0] =
                        scaleByDensity(d.innerRadii!![0].toInt(), originalDensity, density)
                            .toFloat()
                    d.innerRadii!![1] =
                        scaleByDensity(d.innerRadii!![1].toInt(), originalDensity, density)
                            .toFloat()
                    d.innerRadii!![2] =
                        scaleByDensity(d.innerRadii!![2].toInt(), originalDensity, density)
                            .toFloat()
                    d.innerRadii!![3] =
                        scaleByDensity(d.innerRadii!![3].toInt(), originalDensity, density)
                            .toFloat()
                    for (i in 4..7) {
                        d.innerRadii!![i] =
                            scaleByDensity(d.innerRadii!![i].toInt(), originalDensity, density).toFloat()
                    }
                }
                if (d.borderWidth > 0) {
                    d.borderWidth = scaleByDensity(d.borderWidth, originalDensity, density)
                }
                if (d.widthOverride > 0) {
                    d.widthOverride =
                        scaleByDensity(d.widthOverride, originalDensity, density)
                }
                if (d.sizeHint > 0) {
                    d.sizeHint = scaleByDensity(d.sizeHint, originalDensity, density)
                }
            }
            return BorderDrawable(d)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Insets only the top edge of the inner rect. It marks the rects stale but does not
         * invalidate, so it shows on the next draw.
         */
        fun setDefaultInsets(d: BorderDrawable) {
            val insetFlags = booleanArrayOf(false, true, false, false)
            d.state.insetFlags = insetFlags
            d.rectDirty = true
        }


        /**
         * Rounds size × target / source, so border 3 going from 160 to 480 becomes 9. A size of 0
         * or equal densities return size unchanged. A nonzero size that would round to 0 becomes 1
         * or -1 by its sign: 1 going from 480 to 160 stays 1.
         */
        private fun scaleByDensity(size: Int, srcDensity: Int, targetDensity: Int): Int {
            var result = size
            if (result != DEFAULT_VALUE && srcDensity != targetDensity) {
                result = Math.round((targetDensity * result).toFloat() / srcDensity)
                if (result == DEFAULT_VALUE) {
                    if (size > DEFAULT_VALUE) {
                        result = 1
                    } else {
                        result = -1
                    }
                }
            }
            return result
        }
    }
}
