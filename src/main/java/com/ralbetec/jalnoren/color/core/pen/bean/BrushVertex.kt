/*
 * Per-stamp vertex record (position, size, RGB, angle) kept in a shared free list to avoid
 * repeated allocation. obtain pops a vertex from the list under a lock, or allocates a new one
 * when the list is empty. recycle clears the fields and pushes the vertex back. A vertex must not
 * be used after recycle, because a later obtain can hand it out again.
 */
package com.ralbetec.jalnoren.color.core.pen.bean

import com.ralbetec.jalnoren.color.core.v2.records.BrushPointBean
import com.ralbetec.jalnoren.color.gl.base.GLColor

class BrushVertex {
    var vertexX: Float = 0f
    var vertexY: Float = 0f
    var brushSize: Float = 0f
    var r: Float = 0f
    var g: Float = 0f
    var b: Float = 0f
    var angle: Float = 0f

    private var nextInPool: BrushVertex? = null

    private var inUsed = false

    fun recycle() {
        vertexX = 0f
        vertexY = 0f
        brushSize = 0f
        r = 0f
        g = 0f
        b = 0f
        // Pushes onto the head of the list under the same lock as obtain. The pool size is counted
        // but never capped.
        synchronized(poolLock) {
            nextInPool = poolHead
            poolHead = this
            poolSize++
        }
    }

    /**
     * Packs the colour as an ARGB int with full alpha. Channels are scaled from 0..1 and
     * truncated. For example, r=1, g=0.5, b=0 gives 0xFFFF7F00.
     */
    fun toColor(): Int {
        val alpha = 0xFF
        val red = (r * 255f).toInt()
        val green = (g * 255f).toInt()
        val blue = (b * 255f).toInt()
        return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
    }

    companion object {
        private val poolLock = Any()
        private var poolHead: BrushVertex? = null
        private var poolSize = 0

        fun obtain(): BrushVertex {
            synchronized(poolLock) {
                // Pops the head and detaches it so the list no longer links to the vertex in use.
                poolHead?.let {
                    poolHead = it.nextInPool
                    it.nextInPool = null
                    it.inUsed = true
                    poolSize--
                    return it
                }
            }
            return BrushVertex()
        }

        fun obtain(
            vertexX: Float,
            vertexY: Float,
            angle: Float,
            brushSize: Float,
            r: Float,
            g: Float,
            b: Float,
        ): BrushVertex {
            return obtain().apply {
                this.vertexX = vertexX
                this.vertexY = vertexY
                this.brushSize = brushSize
                this.r = r
                this.g = g
                this.b = b
                this.angle = angle
            }
        }

        /**
         * Takes position and angle from the point and only r, g, b from the colour. Any alpha in
         * the colour is ignored.
         */
        fun obtain(
            point: BrushPointBean,
            brushSize: Float,
            color: GLColor,
        ): BrushVertex {
            return obtain(
                vertexX = point.x,
                vertexY = point.y,
                angle = point.angle,
                r = color.r,
                g = color.g,
                b = color.b,
                brushSize = brushSize,
            )
        }
    }
}
