/*
 * Wraps one OpenGL framebuffer object and its colour texture. initFrameBuffer frees any earlier
 * texture and FBO, saves the current viewport and creates new ones. withBuffer binds the FBO at
 * its own size, runs the block, then rebinds the default framebuffer and restores the saved
 * viewport. initFrameBuffer must run on the GL thread before withBuffer or outputBitmap.
 */
package com.ralbetec.jalnoren.color.core

import android.graphics.Bitmap
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_VIEWPORT
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glGetIntegerv
import android.opengl.GLES20.glViewport
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import java.nio.IntBuffer

class FrameBuffer {

    val textureIds = intArrayOf(0)

    private val fboIds = intArrayOf(0)

    private val viewportBuffer: IntBuffer = IntBuffer.allocate(4)

    /**
     * Width and height start at 1 until initFrameBuffer sets the real size.
     */
    private var width = 1

    private var height = 1

    val textureId: Int
        get() = textureIds[0]

    fun initFrameBuffer(width: Int, height: Int) {
        this.width = width
        this.height = height

        val textureId = textureIds[0]
        // An id of 0 means nothing was created yet, so there is nothing to delete.
        if (textureId > 0) {
            OpenGLHelper.deleteTexture(textureId)
        }
        val fboId = fboIds[0]
        if (fboId > 0) {
            OpenGLHelper.deleteFbo(fboId)
        }
        // The viewport is captured once here, not on each withBuffer call, so every restore
        // returns to the viewport active at init.
        glGetIntegerv(GL_VIEWPORT, viewportBuffer)
        OpenGLHelper.createFbo(fboIds, textureIds, width, height)
    }

    fun outputBitmap(): Bitmap? {
        return OpenGLHelper.outputBitmap(textureId, width, height)
    }

    fun withBuffer(block: () -> Unit) {
        glBindFramebuffer(GL_FRAMEBUFFER, fboIds[0])
        glViewport(0, 0, width, height)
        OpenGLHelper.validFrameBuffer()

        block()
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        // 回归原来的值
        // 无需每次都设置 避免无用的 glViewport 的次数
        if (viewportBuffer.array()[0] == 0 && viewportBuffer.array()[1] == 0 && viewportBuffer.array()[2] == width && viewportBuffer.array()[3] == height) {
            return
        }
        glViewport(
            viewportBuffer.array()[0],
            viewportBuffer.array()[1],
            viewportBuffer.array()[2],
            viewportBuffer.array()[3],
        )
    }
}
