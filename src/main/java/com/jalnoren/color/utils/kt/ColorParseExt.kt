package com.jalnoren.color.utils.kt

import android.graphics.Color

/** Parses a colour string such as "#FF8080"; Int.MAX_VALUE when it does not parse, "" too (ResourceHelper skips those). */
fun String.parseColorOrMax(): Int = try {
    Color.parseColor(this)
} catch (e: RuntimeException) {
    Int.MAX_VALUE
}

/** An area's colour string (area.json, e.g. "#FF00FF") as the colour int the painted pixels are compared with. */
fun normalizeColor(color: String): Int = (if (color.startsWith("#")) color else "#$color").parseColorOrMax()

/** The dress-up model's name for normalizeColor (ModelResHelper). */
fun String.toColorInt(): Int = normalizeColor(this)

/** The palette's name for parseColorOrMax (PaletteManager skips Int.MAX_VALUE). */
fun String.toColorIntOrMax(): Int = parseColorOrMax()

/** The palette colour adapter's name: a colour string (may be null) or Int.MAX_VALUE. */
fun parseColor(color: String?): Int = color?.parseColorOrMax() ?: Int.MAX_VALUE
