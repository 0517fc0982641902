/*
 * Wraps raw OpenGL ES 2.0 calls for textures, frame buffers, shader programs and vertex data, plus
 * conversions between view ratios, GL coordinates and color floats. The texture and frame buffer
 * methods bind what they build, set it up and then bind 0 again, so callers find no leftover
 * bindings. Every call needs the current GL context, so it must run on the GL thread.
 */
package com.ralbetec.jalnoren.color.core.helper

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * OpenGL ES 2.0 工具：纹理、帧缓冲、着色器程序、顶点缓冲的创建与读取（须在 GL 线程调用）
 */
object OpenGLHelper {

    private const val TAG = "OpenGLHelper"

    /** 由位图创建纹理（最近点采样，保持线稿/色块边缘） */
    @JvmStatic
    fun createTexture(bitmap: Bitmap): Int = createTexture(bitmap, GLES20.GL_NEAREST)

    /** 由位图创建纹理（线性采样） */
    @JvmStatic
    fun createLinearTexture(bitmap: Bitmap): Int = createTexture(bitmap, GLES20.GL_LINEAR)

    private fun createTexture(bitmap: Bitmap, filter: Int): Int {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        // Parameters are set while the new texture is bound, because glTexParameteri acts on the
        // current binding.
        setTextureParams(filter)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return textures[0]
    }

    private fun setTextureParams(filter: Int) {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter)
        // Clamp-to-edge wrapping, without mipmaps, is what OpenGL ES 2.0 requires to sample
        // non-power-of-two textures.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    @JvmStatic
    fun deleteTexture(textureId: Int) {
        // Ids of 0 and below are skipped; 0 is the default texture name.
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        }
    }

    /** 创建帧缓冲及其颜色纹理，id 写入 fboIds[0]、textureIds[0] */
    @JvmStatic
    fun createFbo(fboIds: IntArray, textureIds: IntArray, width: Int, height: Int) {
        GLES20.glGenTextures(1, textureIds, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        setTextureParams(GLES20.GL_LINEAR)
        // Storage is allocated with null data, so the texture's contents are undefined until
        // something renders into it.
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
        )
        GLES20.glGenFramebuffers(1, fboIds, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textureIds[0], 0
        )
        // An incomplete frame buffer is only logged here; the ids still come back through the
        // arrays.
        validFrameBuffer()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    @JvmStatic
    fun deleteFbo(fboId: Int) {
        if (fboId > 0) {
            GLES20.glDeleteFramebuffers(1, intArrayOf(fboId), 0)
        }
    }

    /** 检查当前绑定的帧缓冲是否完整 */
    @JvmStatic
    fun validFrameBuffer(): Boolean {
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "frame buffer incomplete: $status")
            return false
        }
        return true
    }

    /** 读出纹理内容到新位图 */
    @JvmStatic
    fun outputBitmap(textureId: Int, width: Int, height: Int): Bitmap? {
        // Zero or negative sizes return null, since Bitmap.createBitmap would throw for them.
        if (width <= 0 || height <= 0) return null
        return outputBitmap(textureId, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
    }

    /** 读出纹理内容到给定位图（与纹理同尺寸） */
    @JvmStatic
    fun outputBitmap(textureId: Int, bitmap: Bitmap): Bitmap {
        // A temporary frame buffer wraps the texture because glReadPixels reads the bound frame
        // buffer, not a texture.
        val fbo = IntArray(1)
        GLES20.glGenFramebuffers(1, fbo, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textureId, 0
        )
        // Four bytes per RGBA pixel: a 100x50 bitmap needs 20,000 bytes. Rows come back bottom row
        // first, GL's origin, which is why generateBitmap draws with reverseYMatrix.
        val buffer = ByteBuffer.allocateDirect(bitmap.width * bitmap.height * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, bitmap.width, bitmap.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        // Rewinding resets the position to 0, because copyPixelsFromBuffer reads from the current
        // position.
        buffer.rewind()
        bitmap.copyPixelsFromBuffer(buffer)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, fbo, 0)
        return bitmap
    }

    /** 编译链接着色器程序，失败返回 0 */
    @JvmStatic
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (vertexShader == 0 || fragmentShader == 0) return 0
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // The shaders can be deleted right after linking; GL keeps them alive while they are
        // attached to the program.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link program failed: " + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            return 0
        }
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            Log.e(TAG, "compile shader failed: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    @JvmStatic
    fun createFloatBuffer(array: FloatArray): FloatBuffer {
        // Vertex arrays must be direct and native-ordered for glVertexAttribPointer; each float
        // takes 4 bytes, and the position resets to 0 so reading starts at the first value.
        val buffer = ByteBuffer.allocateDirect(array.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        buffer.put(array).position(0)
        return buffer
    }

    /** 视图坐标比例（0..1，y 向下）转换为 GL 顶点坐标（-1..1，y 向上） */
    @JvmStatic
    fun convertGlVertex(x: Float, y: Float): FloatArray = floatArrayOf(x * 2f - 1f, 1f - y * 2f)

    /** GL 顶点坐标转回视图比例（convertGlVertex 的逆） */
    @JvmStatic
    fun normalizedX(x: Float): Float = (x + 1f) / 2f

    /**
     * Example: convertGlVertex maps view ratio (0.25, 0.25) to GL (-0.5, 0.5), and
     * normalizedX(-0.5) and normalizedY(0.5) both give back 0.25.
     */
    @JvmStatic
    fun normalizedY(y: Float): Float = (1f - y) / 2f

    /** 颜色转换为 rgba 浮点（0..1） */
    @JvmStatic
    fun convertColor(color: Int, out: FloatArray) {
        // Each channel is divided by 255: 0x80FF0000 gives red 1, green 0, blue 0 and alpha about
        // 0.502.
        out[0] = Color.red(color) / 255f
        out[1] = Color.green(color) / 255f
        out[2] = Color.blue(color) / 255f
        out[3] = Color.alpha(color) / 255f
    }
}
