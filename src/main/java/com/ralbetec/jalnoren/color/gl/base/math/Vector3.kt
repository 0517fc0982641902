/*
 * Holds a three-component float vector in a private array that is filled only once, in init; no
 * setters exist, so values never change after construction.
 */
package com.ralbetec.jalnoren.color.gl.base.math

class Vector3(x: Float = 0f, y: Float = 0f, z: Float = 0f) {
    private val components = FloatArray(3)

    constructor(v: Vector3) : this(v.x, v.y, v.z)

    init {
        components[0] = x
        components[1] = y
        components[2] = z
    }

    val x: Float
        get() = components[0]

    val y: Float
        get() = components[1]

    val z: Float
        get() = components[2]

    override fun toString(): String {
        return "Vector3($x, $y, $z)"
    }
}
