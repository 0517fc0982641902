package com.jalnoren.color.utils.kt

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Takes the view out of the layout when [gone] is true, else shows it. */
fun View.gone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** Detaches the view from its parent, if it has one. */
fun View?.removeFromParent() {
    (this?.parent as? ViewGroup)?.removeView(this)
}

/** Text of an asset file, or null when it cannot be read. */
fun Context.readAssetText(path: String): String? {
    return runCatching { assets.open(path).bufferedReader().use { it.readText() } }.getOrNull()
}

/** Runs [block] on a tap unless it comes within [interval] ms of the last accepted tap (ClickUtils). */
fun View.fastClickListener(interval: Long = 500L, block: (View) -> Unit) {
    setOnClickListener { if (!com.jalnoren.color.utils.ClickUtils.isFastClick(it, interval)) block(it) }
}
