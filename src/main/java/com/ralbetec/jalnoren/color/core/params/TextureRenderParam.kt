package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.gl.base.math.Matrix4

/**
 * 纹理填充渲染参数
 *
 * @property texId 纹理id
 */
class TextureRenderParam(
    override val matrix: Matrix4,
    val texId: Int,
) : RenderParam {}
