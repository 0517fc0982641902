/*
 * Sealed set of render parameter types, each carrying a transform matrix.
 */
package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.gl.base.math.Matrix4

/**
 * 渲染参数
 *
 */
sealed interface RenderParam {
    val matrix: Matrix4
}
