package com.ralbetec.jalnoren.color.util

import com.taldavex.magina.autolayout.AutoLayout

// Design-size numbers of the colouring screens turned into screen pixels by the AutoLayout scale.

@JvmName("intToPx")
fun Int.getPx(): Int = (this * AutoLayout.getScale(null)).toInt()

@JvmName("floatToPx")
fun Float.getPx(): Float = this * AutoLayout.getScale(null)

val Int.px: Int get() = getPx()

val Float.px: Float get() = getPx()

fun Int.toAutoSize(): Int = getPx()

fun Float.toAutoSize(): Float = getPx()

@JvmName("toAutoSizeOf")
fun toAutoSize(value: Int): Int = value.getPx()

@JvmName("toAutoSizeOfFloat")
fun toAutoSize(value: Float): Float = value.getPx()

@JvmName("getPxOf")
fun getPx(value: Int): Int = value.getPx()

@JvmName("getPxOfFloat")
fun getPx(value: Float): Float = value.getPx()

/** This design size scaled, or [wide] scaled on a wide screen (short side under half the long one). */
fun Int.toAutoSizeOrWideSize(wide: Int): Int = (if (AutoLayout.getScreenRatio() < 0.5f) wide else this).getPx()

@JvmName("toAutoSizeOrWideSizeOf")
fun toAutoSizeOrWideSize(value: Int, wide: Int): Int = value.toAutoSizeOrWideSize(wide)
