/*
 * Three fill kinds: one color, a start and end color pair, or a texture path with two colors.
 */
package com.ralbetec.jalnoren.color.core.bean

/**
 * Sealed, so a when over its three subclasses needs no else branch.
 */
sealed class PickTexture {

    /**
     * just a color
     */
    data class Color(
        val color: Int
    ) : PickTexture()

    /**
     * gradient
     */
    data class Gradient(
        val startColor: Int, val endColor: Int
    ) : PickTexture()

    /**
     * texture
     */
    data class Texture(
        val path: String,
        val color: Int,
        val gradientColor: Int
    ) : PickTexture()
}
