/*
 * Copies vertex floats into a direct buffer in native byte order, which glVertexAttribPointer can
 * read. Each method moves the position for its task and then sets it back to 0.
 */
package com.ralbetec.jalnoren.color.gl.base

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class GLVertexBuffer(vertex: FloatArray) {
    /**
     * For example, 8 floats take 8 × 4 = 32 bytes.
     */
    @JvmField
    val vertexBuff: FloatBuffer = ByteBuffer.allocateDirect(vertex.size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertex)

    init {
        // put leaves the position after the last float, so it is rewound here.
        vertexBuff.position(0)
    }

    /**
     * pos and size count floats, but stride counts bytes. For example, with interleaved x,y,z,u,v
     * the stride is 20 and the texture coordinates start at pos 3.
     */
    fun vertexAttrPointer(loc: Int, pos: Int, size: Int, stride: Int) {

        vertexBuff.position(pos)
        GLES20.glEnableVertexAttribArray(loc)
        GLES20.glVertexAttribPointer(
            loc, size, GLES20.GL_FLOAT, false,
            stride, vertexBuff
        )

        vertexBuff.position(0)
    }

    fun reset() {
        // clear only resets the position and limit and does not erase any floats.
        vertexBuff.clear()
    }

    /**
     * Overwrites count floats starting at float index pos.
     */
    fun putVertex(vertex: FloatArray, pos: Int, count: Int) {
        vertexBuff.position(pos)
        vertexBuff.put(vertex, 0, count)
        vertexBuff.position(0)
    }
}
