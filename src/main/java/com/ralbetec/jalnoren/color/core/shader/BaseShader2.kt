/*
 * Generic shader base built on a ShaderProgram wrapper that is created lazily from the subclass's
 * sources. Each render overload activates the program, rewinds both buffers, and binds uMatrix,
 * aPosition and aTextureCoordinate only when the program declares them. Neither overload draws
 * anything, so subclasses call super.render, set their own uniforms and then issue the draw call.
 * The setters swap in new vertex or texture coordinates for later renders.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.params.RenderParam
import com.ralbetec.jalnoren.color.gl.base.GLConstant
import com.ralbetec.jalnoren.color.gl.base.ShaderProgram

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

abstract class BaseShader2<Param : RenderParam> {
    
    /**
     * Direct, native-order buffers let GL read the floats outside the Java heap; each float takes
     * four bytes, and the buffer is rewound after put.
     */
    protected var vertexBuffer: Buffer = ByteBuffer.allocateDirect(GLConstant.VERTEX.size * 4).order(
        ByteOrder.nativeOrder()
    ).asFloatBuffer().put(GLConstant.VERTEX).position(0)
    protected var textureBuffer: Buffer = ByteBuffer.allocateDirect(GLConstant.TEXTURE.size * 4).order(
        ByteOrder.nativeOrder()
    ).asFloatBuffer().put(GLConstant.TEXTURE).position(0)
    
    protected abstract fun getVertexSource(): String
    protected abstract fun getFragmentSource(): String
    
    /**
     * Built on the first read of program, so getVertexSource and getFragmentSource run after the
     * subclass is fully constructed rather than inside this base constructor.
     */
    private val programLazy: Lazy<ShaderProgram> = lazy {
        ShaderProgram(getVertexSource(), getFragmentSource())
    }
    
    protected val program: ShaderProgram
        get() = programLazy.value
    
    open fun dispose() {
        program.dispose()
    }
    
    open fun initialize() {
        program.initialize()
    }
    
    open fun render(mvpMatrix: FloatArray) {
        program.useProgram()
        vertexBuffer.position(0)
        textureBuffer.position(0)
        // These checks let shaders without a uMatrix, such as the background shader, or without
        // texture coordinates, such as the color shader, share this method.
        if (program.checkUniformLocation("uMatrix")) {
            program.setMatrix("uMatrix", mvpMatrix)
        }
        if (program.checkAttributeLocation("aPosition")) {
            // Two floats per vertex with a stride of 0, meaning the values are tightly packed.
            program.setVertexAttribute(
                "aPosition", 2, GLES20.GL_FLOAT, false, 0, vertexBuffer
            )
        }
        if (program.checkAttributeLocation("aTextureCoordinate")) {
            program.setVertexAttribute(
                "aTextureCoordinate", 2, GLES20.GL_FLOAT, false, 0, textureBuffer
            )
        }
    }
    
    /**
     * Does the same binding as the matrix overload, but takes the matrix from param.matrix.values.
     */
    open fun render(param: Param) {
        program.run {
            useProgram()
            vertexBuffer.position(0)
            textureBuffer.position(0)
            if(checkUniformLocation("uMatrix")){
                setMatrix("uMatrix", param.matrix.values)
            }
            if(checkAttributeLocation("aPosition")){
                setVertexAttribute("aPosition", 2,
                    GLES20.GL_FLOAT, false,
                    0, vertexBuffer)
            }
            if (checkAttributeLocation("aTextureCoordinate")){
                setVertexAttribute("aTextureCoordinate", 2,
                    GLES20.GL_FLOAT, false,
                    0, textureBuffer)
            }
        }
    }
    
    /**
     * Stores the caller's buffer by reference; render rewinds it before each use, so its current
     * position does not matter.
     */
    fun setCoordinate(floatBuffer: FloatBuffer) {
        textureBuffer = floatBuffer
    }
    
    fun setVertex(floatBuffer: FloatBuffer) {
        this.vertexBuffer = floatBuffer
    }
    
    fun setTextureCoordinateBuffer(texture: FloatBuffer) {
        textureBuffer = texture
    }
    
    fun setTextureCoordinateBuffer(texture: FloatArray) {
        this.textureBuffer = ByteBuffer.allocateDirect(texture.size * 4).order(
            ByteOrder.nativeOrder()
        ).asFloatBuffer().put(texture).position(0)
    }
    
    fun setVertexBuffer(vertex: FloatArray) {
        this.vertexBuffer = ByteBuffer.allocateDirect(vertex.size * 4).order(
            ByteOrder.nativeOrder()
        ).asFloatBuffer().put(vertex).position(0)
    }
    
    fun setVertexBuffer(vertex: FloatBuffer) {
        vertexBuffer = vertex
    }
    
    fun setVertex(floatArray: FloatArray) {
        vertexBuffer = OpenGLHelper.createFloatBuffer(floatArray)
    }
}
