package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.gl.base.math.Matrix4

/**
 * 纯色填充渲染参数
 *
 * @property color 纯色
 */
class ColorRenderParam(
    override val matrix: Matrix4,
    val color: Int
) : RenderParam {}
