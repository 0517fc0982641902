/*
 * Multiplies design sizes by AutoLayout.getScale(null). All the extension forms forward to the two
 * plain functions.
 */
package com.jalnoren.color.utils.kt

import com.taldavex.magina.autolayout.AutoLayout

fun scaleFloat(number: Float): Float {
    return number * AutoLayout.getScale(null)
}

fun scaleInt(number: Int): Int {
    // The result is truncated toward zero: 15 at scale 1.5 gives 22.
    return (number * AutoLayout.getScale(null)).toInt()
}

@JvmName("scaleIntOf")
fun Int.scaleInt(): Int = scaleInt(this)

val Int.scaleInt: Int get() = scaleInt(this)

val Float.scaleFloat: Float get() = scaleFloat(this)

@JvmName("scaleFloatOf")
fun Float.scaleFloat(): Float = scaleFloat(this)

/** A design size in screen pixels (the paint screen's margins). */
fun Int.px(): Int = scaleInt(this)
