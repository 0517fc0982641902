/*
 * Supplies shared arrays for a full-screen quad: vertices run bottom-left, bottom-right, top-left,
 * top-right, and texture coordinates follow the same order.
 */
package com.ralbetec.jalnoren.color.core.constant

/**
 * OpenGL 绘制常量：全屏四边形的顶点与纹理坐标（triangle strip），单位矩阵与 Y 轴翻转矩阵（列主序 4x4）
 */
object DrawConstant {

    @JvmField
    val DEFAULT_VERTEX = floatArrayOf(
        -1f, -1f,
        1f, -1f,
        -1f, 1f,
        1f, 1f
    )

    @JvmField
    val DEFAULT_COORDINATE = floatArrayOf(
        0f, 0f,
        1f, 0f,
        0f, 1f,
        1f, 1f
    )

    @JvmField
    val IDENTITY_MATRIX = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )

    /**
     * The -1 on the diagonal scales y by -1, flipping the image vertically.
     */
    @JvmField
    val REVERSE_Y_MATRIX = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, -1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )
}
