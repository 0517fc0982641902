/*
 * Holds a mutable four-component float vector whose constructors both go through set, which
 * overwrites all four values in place and returns the same instance for chaining.
 */
package com.ralbetec.jalnoren.color.gl.base.math

class Vector4(x: Float = 0f, y: Float = 0f, z: Float = 0f, w: Float = 0f) {
    private val components = FloatArray(4)

    constructor(v: Vector4) : this(v.x, v.y, v.z, v.w)

    init {
        set(x, y, z, w)
    }

    fun set(x: Float, y: Float, z: Float, w: Float): Vector4 {
        components[0] = x
        components[1] = y
        components[2] = z
        components[3] = w
        return this
    }

    /**
     * Returns the backing array itself, not a copy, so writes through it change this vector
     * directly.
     */
    val values: FloatArray
        get() = components

    val x: Float
        get() = components[0]

    val y: Float
        get() = components[1]

    val z: Float
        get() = components[2]

    val w: Float
        get() = components[3]

    override fun toString(): String {
        return "Vector4($x, $y, $z, $w)"
    }
}
