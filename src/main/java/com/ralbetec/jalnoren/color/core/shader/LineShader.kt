package com.ralbetec.jalnoren.color.core.shader

/**
 * 线稿/纹理贴图着色器：把一张纹理按当前顶点画到目标上（模型换装、合成时共用）
 */
open class LineShader : TextureShader() {

    /** 每个图层先设自己的顶点再画 */
    var vertex: FloatArray = floatArrayOf()
        @JvmName("setVertexValue") set(value) {
            field = value
            setVertex(value)
        }

    fun onSurfaceCreate() {
        onSurfaceCreated()
    }
}
