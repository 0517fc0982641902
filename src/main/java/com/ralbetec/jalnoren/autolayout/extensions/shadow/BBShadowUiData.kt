/*
 * Builds Android Path objects for the outer shadow, inner shadow and clip shape of a rounded
 * rectangle centred in a canvas. Instances come only from Config, whose chained setters fill in
 * shadows, colour, corner radii and view size. setCanvasSize must run before any path getter,
 * because it fixes the sizes that every rectangle helper reads and it clamps the corner radii. All
 * geometry goes through buildPath, which traces one rounded outline and can bend chosen sides to
 * suppress the shadow there.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shadow

import android.graphics.Path
import android.graphics.RectF

import autolayout.AutoLayoutUtil

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 常用属性， 可根据需求，判断是否需要添加进来
 * 最普通的属性：x、y、blur、expand、color
 */
class BBShadowUiData private constructor() {
    /**
     * 外部阴影
     */
    var outerShadow: Shadow? = null

    /**
     * 内部阴影
     */
    var innerShadow: Shadow? = null

    /**
     * 圆角
     */
    private var round = Round()
    var color: Int = 0

    var isShowGrid = false
        private set
    var gridStartX = AutoLayoutUtil.getUnitSize(8)
    var gridStartY = AutoLayoutUtil.getUnitSize(13)
    var gridSpaceX = AutoLayoutUtil.getUnitSize(27)
    var gridSpaceY = AutoLayoutUtil.getUnitSize(18)

    /**
     *  内部绘制需要用到的值
     */
    private var canvasSize = Size(0f, 0f)
    /**
     * Stays 0x0 until Config.setViewSize supplies it; while either dimension is zero,
     * setCanvasSize replaces it with the canvas size.
     */
    private var viewSize = Size(0f, 0f)

    /**
     * Centres the view in the canvas: a 200x100 canvas with a 160x60 view gives left 20, top 20,
     * right 180, bottom 80.
     */
    private fun left() = ((canvasSize.width) - viewWidth()) / 2
    private fun top() = ((canvasSize.height) - viewHeight()) / 2
    private fun right() = left() + viewWidth()
    private fun bottom() = top() + viewHeight()
    private fun viewWidth() = viewSize.width
    private fun viewHeight() = viewSize.height
    private fun contentRect() = RectF(left(), top(), right(), bottom())
    /**
     * Grows the content rect by a whole view size on every side, giving (-140, -40, 340, 140) with
     * the numbers above; it is the outer border of the inner shadow band.
     */
    private fun shadowRect() = RectF(
        left() - viewWidth(),
        top() - viewHeight(),
        right() + viewWidth(),
        bottom() + viewHeight()
    )

    /**
     * Shifts the content rect by the shadow offset and grows it by expand on each side; null when
     * no outer shadow is set.
     */
    private fun outerRect(
    ): RectF? {
        return outerShadow?.let {
            RectF(
                left() + it.x - it.expand,
                top() + it.y - it.expand,
                right() + it.x + it.expand,
                bottom() + it.y + it.expand
            )
        }


    }

    /**
     * Uses the same shift as outerRect but shrinks by expand, so a positive expand pulls the inner
     * shadow edge inward.
     */
    private fun innerRect(

    ): RectF? {
        return innerShadow?.let {
            RectF(
                left() + it.x + it.expand,
                top() + it.y + it.expand,
                right() + it.x - it.expand,
                bottom() + it.y - it.expand
            )
        }
    }

    /**
     * With lowerDraw true, side flags are ignored and the full shape is drawn. Otherwise the sides
     * come from innerShadow.
     */
    fun getInnerShadowPath(lowerDraw: Boolean = false): Path? {


        val drawRect = innerRect() ?: return null
        val path = buildPath(
            round,
            drawRect,
            if (lowerDraw) null else innerShadow?.side,
            false
        )
        // Added counter-clockwise, against buildPath's clockwise outline, so under Path's default
        // winding fill the inside of innerRect cancels out and only the band between it and
        // shadowRect is filled.
        path.addRoundRect(shadowRect(), 0f, 0f, Path.Direction.CCW)
        return path
    }

    fun getOuterShadowPath(lowerDraw: Boolean = false): Path? {


        val drawRect = outerRect() ?: return null

        return buildPath(
            round,
            drawRect,
            if (lowerDraw) null else outerShadow?.side,
            true
        )
    }

    /**
     * Traces a clockwise outline that starts on the left edge below the top-left corner, with a
     * quarter arc at each corner whose radius is positive. For each side whose flag is false, that
     * edge detours to a point half the rect's size away: inward for outer outlines, outward for
     * inner ones. For a 100x60 rect at the origin with the top hidden, an outer outline passes
     * through (50, 30) and an inner one through (50, -30). A null side keeps every edge straight.
     */
    private fun buildPath(round: Round, rectF: RectF, side: Side?, isOuter: Boolean): Path {
        val path = Path()
        path.reset()
        path.moveTo(
            rectF.left,
            rectF.top + round.leftTop
        )
        if (round.leftTop > 0f) {
            path.arcTo(
                RectF(
                    rectF.left,
                    rectF.top,
                    rectF.left + round.leftTop * 2,
                    rectF.top + round.leftTop * 2
                ),
                180f,
                90f
            )
        }
        if (side?.top == false) {
            path.lineTo(
                rectF.left + rectF.width() / 2,
                rectF.top + (if (isOuter) rectF.height() else (-rectF.height())) / 2
            )
        }
        path.lineTo(
            rectF.right - round.rightTop,
            rectF.top
        )
        if (round.rightTop > 0f) {
            path.arcTo(
                RectF(
                    rectF.right - round.rightTop * 2,
                    rectF.top,
                    rectF.right,
                    rectF.top + round.rightTop * 2
                ),
                270f,
                90f
            )
        }
        if (side?.right == false) {
            path.lineTo(
                rectF.right + (if (isOuter) -rectF.width() else rectF.width()) / 2,
                rectF.top + rectF.height() / 2
            )
        }
        path.lineTo(
            rectF.right,
            rectF.bottom - round.rightBottom
        )
        if (round.rightBottom > 0f) {
            path.arcTo(
                RectF(
                    rectF.right - round.rightBottom * 2,
                    rectF.bottom - round.rightBottom * 2,
                    rectF.right,
                    rectF.bottom
                ),
                0f,
                90f
            )
        }
        if (side?.bottom == false) {
            path.lineTo(
                rectF.left + rectF.width() / 2,
                rectF.bottom + (if (isOuter) (-rectF.height()) else rectF.height()) / 2
            )
        }
        path.lineTo(
            rectF.left + round.leftBottom,
            rectF.bottom
        )
        if (round.leftBottom > 0f) {
            path.arcTo(
                RectF(
                    rectF.left,
                    rectF.bottom - round.leftBottom * 2,
                    rectF.left + round.leftBottom * 2,
                    rectF.bottom
                ),
                90f,
                90f
            )
        }
        if (side?.left == false) {
            path.lineTo(
                rectF.left + (if (isOuter) rectF.width() else (-rectF.width())) / 2,
                rectF.top + rectF.height() / 2
            )
        }
        path.lineTo(
            rectF.left,
            rectF.top + round.leftTop
        )
        return path
    }

    /**
     * Outline of the content rect itself, with rounded corners and no side detours.
     */
    fun getClipPath(): Path {

        return buildPath(
            round,
            contentRect(),
            null,
            true
        )
    }

    /**
     * Call before any path getter; the corner radii are clamped here against the resulting view
     * size.
     */
    fun setCanvasSize(boxWidth: Float, boxHeight: Float) {
        canvasSize = Size(boxWidth, boxHeight)
        if (viewSize.height == 0f || viewSize.width == 0f) {
            viewSize = canvasSize
        }
        round.restore(viewSize.width, viewSize.height)
    }

    /**
     * Builder that owns a fresh BBShadowUiData. Because it is nested, it can write the private
     * round and viewSize and the privately settable isShowGrid.
     */
    class Config {

        val uiData = BBShadowUiData()

        fun setShadow(outer: Shadow? = null, inner: Shadow? = null): Config {
            // A shadow whose x, y, blur and expand are all zero counts as absent and is stored as
            // null, so its path getter returns null; its colour is not checked.
            uiData.innerShadow = if (inner?.isInit() != true) null else inner
            uiData.outerShadow = if (outer?.isInit() != true) null else outer
            return this
        }

        fun isGridShow(showGrid: Boolean): Config {
            uiData.isShowGrid = showGrid
            return this
        }

        fun setColor(color: Int): Config {
            uiData.color = color
            return this
        }

        fun setRound(round: Round): Config {
            uiData.round = round
            return this
        }

        fun setViewSize(width: Float, height: Float): Config {
            uiData.viewSize = Size(width, height)
            return this

        }
    }

    class Shadow(
        val x: Float = 0f,
        val y: Float = 0f,
        val blur: Float = 0f,
        val expand: Float = 0f,
        var color: Int = 0,
        val side: Side = Side()
    ) {
        /**
         * 计算shadow的半径
         */
        fun getRadius(): Float {
            // Example: x 4, y -6, expand 2 and blur 5 give max(6, 8, 5) = 8.
            return max(max(abs(x) + abs(expand), abs(y) + abs(expand)), abs(blur))
        }

        fun isInit(): Boolean {
            return x != 0f || y != 0f || blur != 0f || expand != 0f
        }
    }

    class Round(
        var leftTop: Float = 0f,
        var rightTop: Float = 0f,
        var rightBottom: Float = 0f,
        var leftBottom: Float = 0f,
        var all: Float = 0f
    ) {
        /**
         * Each corner left at 0 takes all, then every corner is capped at half the shorter side.
         * With width 100, height 40 and all 30, a zero leftTop becomes 30 and is then capped to
         * 20. The results are written back into this instance.
         */
        fun restore(width: Float, height: Float) {
            val min = min(width, height) / 2
            val leftTop = if (leftTop == 0f) all else leftTop
            val rightTop = if (rightTop == 0f) all else rightTop
            val rightBottom = if (rightBottom == 0f) all else rightBottom
            val leftBottom = if (leftBottom == 0f) all else leftBottom
            this.leftTop = if (leftTop > min) min else leftTop
            this.rightTop = if (rightTop > min) min else rightTop
            this.rightBottom = if (rightBottom > min) min else rightBottom
            this.leftBottom = if (leftBottom > min) min else leftBottom
        }
    }

    class Side(
        val left: Boolean = true,
        val top: Boolean = true,
        val right: Boolean = true,
        val bottom: Boolean = true
    )

    class Size(
        val width: Float,
        val height: Float,
    )
}
