/*
 * Pairs the flipped-Y texture shader with its own FrameBuffer. Calls such as initFrameBuffer,
 * withFrameBuffer and outputBitmap pass straight to that buffer. onDrawFrame draws the buffer's
 * own texture.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.graphics.Bitmap

import com.ralbetec.jalnoren.color.core.FrameBuffer

class FrameBufferTextureShader : FboTextureShader() {

    val frameBuffer = FrameBuffer()

    /**
     * The getter reads the buffer's id on every access, so it follows any change that
     * initFrameBuffer makes.
     */
    val textureId: Int get() = frameBuffer.textureId

    fun initFrameBuffer(width: Int, height: Int) {
        frameBuffer.initFrameBuffer(width, height)
    }

    fun onDrawFrame(matrix: FloatArray) {
        // Samples the frame buffer's own texture rather than taking a texture id from the caller.
        super.onDrawFrame(frameBuffer.textureId, matrix)
    }

    fun outputBitmap(): Bitmap? = frameBuffer.outputBitmap()

    fun withFrameBuffer(block: () -> Unit) {
        frameBuffer.withBuffer(block)
    }
}
