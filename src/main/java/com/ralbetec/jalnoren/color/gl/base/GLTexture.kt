/*
 * Wraps one OpenGL ES 2.0 texture name, where a handle of 0 means no texture exists yet. init
 * creates the name and bind makes it current. setFilter, setWrap and texImage2D then act on
 * whichever texture is bound, so they must follow bind. Most methods return the same object so
 * calls can be chained, and all of them need a current GL context on the calling thread.
 */
package com.ralbetec.jalnoren.color.gl.base

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

open class GLTexture(@JvmField val target:Int = GLES20.GL_TEXTURE_2D, @JvmField var handle: Int = 0) {
    val textureId: Int
        get()= handle
    /**
     * Only names created by glGenTextures count as valid; 0 and negative handles do not.
     */
    fun isValid(): Boolean {
       return handle > 0
    }
    fun init(): GLTexture {
        // A handle that already exists is kept, so calling init again neither replaces nor leaks
        // it.
        if (handle== 0){
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            handle = textures[0]
        }
        return this@GLTexture
    }

    fun setFilter(min: Int = GLES20.GL_LINEAR, mag: Int = GLES20.GL_LINEAR): GLTexture {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, min)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, mag)
        return this@GLTexture
    }

    fun setWrap(wrapS: Int = GLES20.GL_CLAMP_TO_EDGE, wrapT: Int = GLES20.GL_CLAMP_TO_EDGE): GLTexture {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT)
        return this@GLTexture
    }

    fun texImage2D(bitmap: Bitmap): GLTexture {
        GLUtils.texImage2D(target, 0, bitmap, 0)
        return this@GLTexture
    }

    /**
     * Passing null data allocates width by height storage without filling it, with the internal
     * format fixed to RGBA. Unlike the other methods, this one cannot be chained.
     */
    fun texImage2D(width: Int, height: Int, format: Int = GLES20.GL_RGBA, type: Int= GLES20.GL_UNSIGNED_BYTE) {
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA,
            width, height, 0,
            format, type , null)
    }

    fun bind(): GLTexture {
        if (handle != 0) {
            GLES20.glBindTexture(target, handle)
        }
        return this@GLTexture
    }

    fun dispose(): GLTexture {
        if (handle != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(handle), 0)
            // Resetting to 0 turns later bind and dispose calls into no-ops, while init can still
            // create a new name.
            handle = 0
        }
        return this@GLTexture
    }
    fun unbind() {
        GLES20.glBindTexture(target, 0)
    }
    fun upload(bitmap: Bitmap) {
        this@GLTexture.init()
            .bind()
            .setFilter()
            .setWrap()
            .texImage2D(bitmap)
        // Unbinding keeps later texture calls from changing this texture.
        this@GLTexture.unbind()
    }
}
