/*
 * Identifies a paint job by its ids and resource directory, and says whether resources load from
 * assets.
 */
package com.ralbetec.jalnoren.color.core

data class PaintParam(
    val paintId: String = "",
    val drawId: String = "",
    val resDir: String = "",
    val loadInAssets: Boolean = false
)
