/*
 * Wraps an OpenGL ES 2.0 framebuffer whose color attachment is a GLTexture, giving an offscreen
 * render target. resize, or initOnce, which calls it only on first use or when the size changes,
 * recreates the texture and framebuffer and records the viewport active at that moment. use binds
 * the framebuffer, sets a viewport matching its size, runs the drawing block, then binds
 * framebuffer 0 and restores the recorded viewport. outputBitmap and outputToBitmap read the
 * texture's pixels back through a temporary framebuffer. All of these calls need a current GL
 * context on the calling thread.
 */
package com.ralbetec.jalnoren.color.gl.base

import android.graphics.Bitmap
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.IntBuffer

class GLFrameBuffer {
    /**
     * Zero means no framebuffer is allocated; dispose, initOnce and use all test for it.
     */
    private var framebufferId = 0
    val texture = GLTexture()
    /**
     * Stays 1 until resize; the readback methods size their buffers from width and height.
     */
    var width = 1
        private set
    var height = 1
        private set
    /**
     * Heap-backed, so array() works; holds x, y, width, height of the viewport captured in resize.
     */
    private val viewport = IntBuffer.allocate(4)

    /**
     * resize calls this first, so a resize deletes the old framebuffer and texture before creating
     * new ones.
     */
    fun dispose() {
        if (framebufferId != 0) {
            val arrayOf = arrayOf(framebufferId)
            GLES20.glDeleteFramebuffers(1, arrayOf.toIntArray(), 0)
            framebufferId = 0
        }
        texture.dispose()
    }

    fun getTextureId(): Int {
        return texture.textureId
    }

    fun initOnce(
        width: Int,
        height: Int,
        block: () -> Unit
    ) {
        // For example, after resize(512, 512) a call with 512x512 does nothing, while 1024x512
        // resizes and runs block, which then sees the new texture.
        if (framebufferId == 0 || this.width != width || this.height != height) {
            resize(width, height)
            block()
        }
    }


    /**
     * 解码采集绘制内容为一张 bitmap 返回
     */
    fun outputBitmap(): Bitmap? {
        // The current binding is saved so the finally block can rebind it after the temporary
        // framebuffer is deleted.
        var lastFrameBuffer = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, lastFrameBuffer, 0)
        var captureFrameBuffer = IntArray(1)
        GLES20.glGenFramebuffers(1, captureFrameBuffer, 0)
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER,
            captureFrameBuffer[0]
        )
        var captureRenderBuffer = IntArray(1)
        GLES20.glGenRenderbuffers(1, captureRenderBuffer, 0)
        GLES20.glBindRenderbuffer(
            GLES20.GL_RENDERBUFFER, captureRenderBuffer[0]
        )
        GLES20.glRenderbufferStorage(
            GLES20.GL_RENDERBUFFER,
            GLES20.GL_DEPTH_COMPONENT16,
            width,
            height
        )
        // Attaching this buffer's texture to the temporary framebuffer makes glReadPixels read the
        // texture's contents.
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            texture.textureId,
            0
        )
        GLES20.glFramebufferRenderbuffer(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_DEPTH_ATTACHMENT,
            GLES20.GL_RENDERBUFFER,
            captureRenderBuffer[0]
        )
        GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        // Four bytes per RGBA pixel, so 100x50 needs 20000 bytes; the buffer is direct so GL can
        // write into native memory.
        val captureBuffer = ByteBuffer.allocateDirect(width * height * 4)
        captureBuffer.position(0)
        // GL reads rows starting at the bottom edge, so row 0 of the Bitmap holds the GL bottom
        // row.
        GLES20.glReadPixels(
            0,
            0,
            width,
            height,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            captureBuffer
        )
        // Resets the position to 0 so the copy starts at the first pixel.
        captureBuffer.rewind()
        // An Error such as OutOfMemoryError while creating the Bitmap gives null; either way the
        // finally block deletes the temporary objects and rebinds the saved framebuffer.
        return try {
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(captureBuffer)
            bmp
        } catch (error: Error) {
            error.printStackTrace()
            null
        } finally {
            GLES20.glDeleteRenderbuffers(1, captureRenderBuffer, 0)
            GLES20.glDeleteFramebuffers(1, captureFrameBuffer, 0)
            GLES20.glBindFramebuffer(
                GLES20.GL_FRAMEBUFFER,
                lastFrameBuffer[0]
            )
        }
    }

    /** 解码采集绘制内容到 bitmap 中 */
    fun outputToBitmap(bitmap: Bitmap) {
        // Same readback as outputBitmap but into the caller's bitmap, which must not need more
        // bytes than width * height * 4.
        var lastFrameBuffer = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, lastFrameBuffer, 0)
        var captureFrameBuffer = IntArray(1)
        GLES20.glGenFramebuffers(1, captureFrameBuffer, 0)
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER,
            captureFrameBuffer[0]
        )
        var captureRenderBuffer = IntArray(1)
        GLES20.glGenRenderbuffers(1, captureRenderBuffer, 0)
        GLES20.glBindRenderbuffer(
            GLES20.GL_RENDERBUFFER, captureRenderBuffer[0]
        )
        GLES20.glRenderbufferStorage(
            GLES20.GL_RENDERBUFFER,
            GLES20.GL_DEPTH_COMPONENT16,
            width,
            height
        )
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            texture.textureId,
            0
        )
        GLES20.glFramebufferRenderbuffer(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_DEPTH_ATTACHMENT,
            GLES20.GL_RENDERBUFFER,
            captureRenderBuffer[0]
        )
        GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        val captureBuffer = ByteBuffer.allocateDirect(width * height * 4)
        captureBuffer.position(0)
        GLES20.glReadPixels(
            0,
            0,
            width,
            height,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            captureBuffer
        )
        captureBuffer.rewind()
        // Exceptions from copyPixelsFromBuffer propagate, but only after the temporary objects are
        // deleted and the saved framebuffer is rebound.
        try {
            bitmap.copyPixelsFromBuffer(captureBuffer)
        } finally {
            GLES20.glDeleteRenderbuffers(1, captureRenderBuffer, 0)
            GLES20.glDeleteFramebuffers(1, captureFrameBuffer, 0)
            GLES20.glBindFramebuffer(
                GLES20.GL_FRAMEBUFFER,
                lastFrameBuffer[0]
            )
        }
    }

    /**
     * Deletes the previous objects, then allocates a new texture of the given size and attaches it
     * as the color target of a new framebuffer.
     */
    fun resize(width: Int, height: Int): GLFrameBuffer {
        this.width = width
        this.height = height
        dispose()

        // Records the viewport active now, which use restores after drawing.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport)

        val tex = texture
        tex.init()
        val id = IntArray(1)
        GLES20.glGenFramebuffers(1, id, 0)
        framebufferId = id[0]
        if (framebufferId != 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        }
        tex.bind()
        // Allocates texture storage at the new size before it is attached.
        tex.setFilter().setWrap().texImage2D(width, height)
        tex.unbind()
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            tex.textureId,
            0
        )
        // Leaves framebuffer 0 bound, so callers must go through use to draw into this buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return this
    }

    /**
     * Drawing done in block lands in the texture, using a viewport matching the buffer's size.
     */
    fun use(block: () -> Unit) {
        if (framebufferId != 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        }
        GLES20.glViewport(0, 0, width, height)
        block()
        // Binds framebuffer 0, not whatever was bound before use was called.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // Restore the viewport saved in resize() if it differs from this buffer's size
        if (viewport.array().get(0) != 0 ||
            viewport.array().get(1) != 0 ||
            viewport.array().get(2) != width ||
            viewport.array().get(3) != height) {

            // For example, a recorded (0, 0, 1080, 1920) with a 512x512 buffer is restored, while
            // a recorded (0, 0, 512, 512) skips the call.
            GLES20.glViewport(
                viewport.array().get(0),
                viewport.array().get(1),
                viewport.array().get(2),
                viewport.array().get(3),
            )
        }
    }

}
