package com.ralbetec.jalnoren.color.core.scale

/**
 * 画布缩放档位：缩放按钮在 Small 与 Big 之间切换；手势缩放后按抬手时的比例归档
 */
enum class ScaleState(val scale: Float) {
    Small(1f),
    Big(2f);

    companion object {
        @JvmStatic
        fun getNextScaleLevel(state: ScaleState): ScaleState = if (state == Small) Big else Small

        @JvmStatic
        fun getScaleStateInDrawUp(scale: Float): ScaleState = if (scale > Small.scale) Big else Small
    }
}
