package com.ralbetec.jalnoren.color.gl.base

/**
 * 全屏四边形（triangle strip）的顶点与纹理坐标，以及单位矩阵
 */
object GLConstant {
    @JvmField
    val VERTEX = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

    @JvmField
    val TEXTURE = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

    @JvmField
    val identityMatrix = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )
}

/** 两点间的距离（像素） */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    kotlin.math.hypot(x2 - x1, y2 - y1)
