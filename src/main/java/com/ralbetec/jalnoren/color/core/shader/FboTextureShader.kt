/*
 * Draws a texture through TextureShader's fragment stage but flips the vertical texture
 * coordinate, so that output written into a frame buffer is not upside down.
 */
package com.ralbetec.jalnoren.color.core.shader

/**
 * 输出到FBO中的着色器，会自动翻转Y轴
 */
open class FboTextureShader : TextureShader() {

    /**
     * The override is final, so subclasses keep the flip: a coordinate y of 0 is sampled at 1, and
     * 0.25 at 0.75.
     */
    final override fun getVertexSource(): String = """
            precision highp float;
            attribute vec4 aPosition;
            attribute vec2 aTextureCoordinate;
            uniform mat4 uMatrix;
            varying vec2 vTexCoordinate;
            void main() {
                gl_Position = uMatrix * aPosition;
                vTexCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);
            }
        """.trimIndent()
}
