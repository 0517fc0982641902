package com.ralbetec.jalnoren.color.gl.base

import android.graphics.Color
import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import java.nio.Buffer

/**
 * 着色器程序：首次 initialize/useProgram 时编译链接，按名字缓存 uniform/attribute 位置（须在 GL 线程调用）
 */
class ShaderProgram(private val vertexSource: String, private val fragmentSource: String) {

    var handle: Int = 0
        private set

    private val uniforms = HashMap<String, Int>()
    private val attributes = HashMap<String, Int>()

    fun initialize() {
        if (handle == 0) {
            handle = OpenGLHelper.createProgram(vertexSource, fragmentSource)
            uniforms.clear()
            attributes.clear()
        }
    }

    fun useProgram(use: Boolean = true) {
        if (use) {
            initialize()
            GLES20.glUseProgram(handle)
        } else {
            attributes.values.forEach { if (it >= 0) GLES20.glDisableVertexAttribArray(it) }
            GLES20.glUseProgram(0)
        }
    }

    fun dispose() {
        if (handle != 0) {
            GLES20.glDeleteProgram(handle)
            handle = 0
        }
        uniforms.clear()
        attributes.clear()
    }

    private fun uniformLocation(name: String): Int =
        uniforms.getOrPut(name) { GLES20.glGetUniformLocation(handle, name) }

    private fun attributeLocation(name: String): Int =
        attributes.getOrPut(name) { GLES20.glGetAttribLocation(handle, name) }

    fun checkUniformLocation(name: String): Boolean = uniformLocation(name) >= 0

    fun checkAttributeLocation(name: String): Boolean = attributeLocation(name) >= 0

    fun setVertexAttribute(name: String, size: Int, type: Int, normalize: Boolean, stride: Int, buffer: Buffer) {
        val location = attributeLocation(name)
        if (location < 0) return
        GLES20.glEnableVertexAttribArray(location)
        GLES20.glVertexAttribPointer(location, size, type, normalize, stride, buffer)
    }

    fun setMatrix(name: String, matrix: FloatArray) {
        GLES20.glUniformMatrix4fv(uniformLocation(name), 1, false, matrix, 0)
    }

    /** 绑定纹理到纹理单元 unit，并把 sampler uniform 指向该单元 */
    fun setTexture(name: String, textureId: Int, unit: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(uniformLocation(name), unit)
    }

    /** 解绑纹理单元 unit 上的纹理 */
    fun inActiveTexture(unit: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    fun glUniform1f(name: String, value: Float) {
        GLES20.glUniform1f(uniformLocation(name), value)
    }

    fun glUniform1i(name: String, value: Int) {
        GLES20.glUniform1i(uniformLocation(name), value)
    }

    fun glUniform2fv(name: String, value: FloatArray) {
        GLES20.glUniform2fv(uniformLocation(name), 1, value, 0)
    }

    fun glUniform4fv(name: String, value: FloatArray) {
        GLES20.glUniform4fv(uniformLocation(name), 1, value, 0)
    }

    fun setColor(name: String, color: Int) {
        GLES20.glUniform4f(
            uniformLocation(name),
            Color.red(color) / 255f, Color.green(color) / 255f,
            Color.blue(color) / 255f, Color.alpha(color) / 255f
        )
    }
}
