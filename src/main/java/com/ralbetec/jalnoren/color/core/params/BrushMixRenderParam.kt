package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.gl.base.math.Matrix4

/**
 * 画笔生成Mask
 * @property maskTexId Mask贴图
 * @property brushFboTexId brush fbo贴图
 * @property maskColor mask颜色
 * @property colorFboTexId color fbo贴图
 * @property renderMode 渲染模式
 */
data class BrushMixRenderParam(
    override val matrix: Matrix4,
    val maskTexId: Int,
    val brushFboTexId: Int,
    val maskColor: Int,
    val colorFboTexId: Int = -1,
    val renderMode: Int = 0
) : RenderParam {

}
