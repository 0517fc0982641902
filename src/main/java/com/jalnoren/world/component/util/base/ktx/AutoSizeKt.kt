package com.jalnoren.world.component.util.base.ktx

import com.taldavex.magina.autolayout.AutoLayout

/**
 * A width given in design pixels, scaled to this screen as the auto layout widgets scale theirs.
 */
fun autoWidth(designWidth: Int): Int = (designWidth * AutoLayout.getScaleWidth(null)).toInt()

/** A size in design pixels (the home's layout sizes), scaled like autoWidth. */
val Int.dp: Int get() = autoWidth(this)
