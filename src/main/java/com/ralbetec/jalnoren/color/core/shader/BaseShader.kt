/*
 * Base for shaders that keep a raw GL program id. initialize compiles the subclass's vertex and
 * fragment sources and caches the aPosition, aTextureCoordinate and uMatrix locations. Subclasses
 * then call enableVertex and enableTextureCoordinate to feed two floats per vertex from the
 * current buffers.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.constant.DrawConstant
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper

import java.nio.FloatBuffer

/**
 * <pre>
 *     desc   : 着色器
 * </pre>
 */
abstract class BaseShader {
    
    companion object {
        /**
         * Converts the packed int color into tempColor and uploads it as one vec4, so tempColor
         * needs at least four entries.
         */
        fun setUniformColor(color: Int, tempColor: FloatArray, location: Int) {
            OpenGLHelper.convertColor(color, tempColor)
            GLES20.glUniform4fv(location, 1, tempColor, 0)
        }
    }
    
    protected val programHandle = IntArray(1)
    
    protected var vertexBuffer =
        OpenGLHelper.createFloatBuffer(DrawConstant.DEFAULT_VERTEX)
    protected var textureBuffer =
        OpenGLHelper.createFloatBuffer(DrawConstant.DEFAULT_COORDINATE)
    
    /**
     * Stays -1 until initialize runs, the same value GL returns for a name the program does not
     * declare.
     */
    protected var positionLocation = -1
    protected var textureCoordLocation = -1
    protected var matrixLocation = -1
    
    protected abstract fun getVertexSource(): String
    protected abstract fun getFragmentSource(): String
    
    /**
     * Needs a current GL context, and must run before either enable method so the cached locations
     * are valid.
     */
    open fun initialize() {
        val programId = OpenGLHelper.createProgram(getVertexSource(), getFragmentSource())
        programHandle[0] = programId
        positionLocation = GLES20.glGetAttribLocation(programHandle[0], "aPosition")
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle[0], "aTextureCoordinate")
        matrixLocation = GLES20.glGetUniformLocation(programHandle[0], "uMatrix")
    }
    
    protected fun getUniformLocation(name: String): Int =
        GLES20.glGetUniformLocation(programHandle[0], name)
    
    
    protected fun enableVertex() {
        // Rewinds the buffer so GL reads from the first float, whatever earlier reads or writes
        // left as its position.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(positionLocation)
    }
    
    protected fun enableTextureCoordinate() {
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordLocation)
    }
    
    /**
     * Keeps the caller's buffer itself rather than a copy, so later changes to it show up in the
     * next draw.
     */
    fun setCoordinate(floatBuffer: FloatBuffer) {
        textureBuffer = floatBuffer
    }
    
    fun setTextureCoordinate(floatArray: FloatArray) {
        this.textureBuffer = OpenGLHelper.createFloatBuffer(floatArray)
    }
    
    fun setVertex(floatArray: FloatArray) {
        this.vertexBuffer = OpenGLHelper.createFloatBuffer(floatArray)
    }
    
    fun setVertex(floatBuffer: FloatBuffer) {
        vertexBuffer = floatBuffer
    }
}
