package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.gl.base.math.Matrix4

/**
 * 画笔绘制
 *
 * @property renderRatio 模型比例
 * @property brushTexId 画笔贴图
 * @property alpha 透明度
 */
data class BrushRenderParam(
    override val matrix: Matrix4,
    val renderRatio: Float,
    val viewRatio: Float,
    val brushTexId: Int,
    val alpha: Float = 1.0f
) : RenderParam {

}
