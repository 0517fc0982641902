package com.ralbetec.jalnoren.overseas.account.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.graphics.toColorInt
import com.taldavex.magina.autolayout.util.LayoutUtil

/**
 * 登录界面通用 Drawable 工具类。
 *
 * 提供登录界面中常用按钮背景的 Drawable 创建方法（带圆角、纯色/边框）。
 */
object DrawableUtil {
    private val PRIMARY_COLOR: Int = "#FF0EAFFB".toColorInt()
    private val PRESSED_COLOR: Int = "#FF01A0EB".toColorInt()
    private val DISABLED_BORDER_COLOR: Int = "#FFE0E0E0".toColorInt()
    private val DISABLED_FILL_COLOR = DISABLED_BORDER_COLOR
    private val CANCEL_STROKE_COLOR: Int = "#FFDCDCDC".toColorInt()


    /**
     * 创建带圆角和纯色填充的 Drawable。
     *
     * @param color  填充颜色。
     * @param radius 圆角大小（经 LayoutUtil 换算）。
     * @return 配置完成的 [GradientDrawable] 对象。
     */
    fun createDrawable(color: Int, radius: Float): Drawable {
        return createDrawable(color, radius, 0f, 0)
    }

    /**
     * 创建带圆角、纯色填充与描边的 Drawable。
     *
     * @param color       填充颜色。
     * @param radius      圆角大小（经 LayoutUtil 换算）。
     * @param strokeWidth 描边宽度（经 LayoutUtil 换算），不大于 0 表示不描边。
     * @param strokeColor 描边颜色。
     * @return 配置完成的 [GradientDrawable] 对象。
     */
    fun createDrawable(
        color: Int,
        radius: Float,
        strokeWidth: Float,
        strokeColor: Int
    ): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        // Radius and stroke width pass through LayoutUtil before use, so callers give design-size
        // values.
        drawable.cornerRadius = LayoutUtil.getScaledSize(radius).toFloat()
        // A zero or negative width adds no stroke, and strokeColor is then ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(LayoutUtil.getScaledSize(strokeWidth), strokeColor)
        }
        return drawable
    }

    /**
     * 创建带圆角、纯色填充与描边的 Drawable。
     *
     * @param context 上下文。
     */
    fun createDrawable(
        context: Context,
        color: Int,
        radius: Float,
        strokeWidth: Float,
        strokeColor: Int
    ): Drawable {
        return createDrawable(color, radius, strokeWidth, strokeColor)
    }

    /**
     * 创建带圆角和纯色填充的 Drawable。
     *
     * @param context 上下文。
     */
    fun createDrawable(context: Context, color: Int, radius: Float): Drawable {
        return createDrawable(color, radius)
    }

    /**
     * 创建主按钮（确认按钮）的 Drawable。
     *
     * 包含可用、按下和禁用状态的状态列表。
     * @param context 上下文。
     * @return 状态匹配的 [StateListDrawable]。
     */
    fun createConformDrawable(context: Context): Drawable {
        val selector = createConformDrawable()
        return selector
    }

    /**
     * 创建取消按钮的 Drawable。
     *
     * @param context 上下文。
     * @return 带边框样式的 [GradientDrawable]。
     */
    fun createCancelDrawable(context: Context): Drawable {
        // -0x1 is the ARGB int 0xFFFFFFFF, an opaque white fill.
        return createDrawable(
            -0x1,
            52f,
            2f,
            CANCEL_STROKE_COLOR
        )
    }

    /**
     * 创建已购票据列表项的 Drawable。
     *
     * @param context 上下文。
     * @return 带边框样式的背景 Drawable。
     */
    fun createPurchasedItemDrawable(context: Context): Drawable {
        return createDrawable(
            "#FFFFFBEF".toColorInt(),
            24f,
            1f,
            "#FFFDDFB8".toColorInt()
        )
    }

    /**
     * 创建主按钮（确认按钮）的 Drawable，包含可用、按下和禁用状态。
     */
    fun createConformDrawable(): Drawable {
        // A StateListDrawable uses the first entry whose states match, so the order of addState
        // calls matters.
        val selector = StateListDrawable()

        val fillNormal = createDrawable(PRIMARY_COLOR, 52f)
        // The normal entry needs the view to be enabled and not pressed. Otherwise a pressed view
        // would match this entry first.
        selector.addState(
            intArrayOf(
                android.R.attr.state_enabled,
                -android.R.attr.state_pressed
            ), fillNormal
        )

        val fillPressed = createDrawable(PRESSED_COLOR, 52f)
        // This entry needs only state_pressed and comes before the disabled entry, so it is
        // checked first.
        selector.addState(intArrayOf(android.R.attr.state_pressed), fillPressed)

        val fillDisabled = createDrawable(DISABLED_BORDER_COLOR, 52f)
        selector.addState(intArrayOf(-android.R.attr.state_enabled), fillDisabled)
        return selector
    }

    /**
     * 创建禁用状态的按钮 Drawable。
     *
     * @return 禁用状态的 [GradientDrawable]。
     */
    fun createConformDisableDrawable(): Drawable {
        // Uses the same color and 52f radius as the disabled state in createConformDrawable, so
        // both look the same.
        return createDrawable(DISABLED_FILL_COLOR, 52f)
    }
}
