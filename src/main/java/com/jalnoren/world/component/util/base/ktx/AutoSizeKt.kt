package com.jalnoren.world.component.util.base.ktx

import com.taldavex.magina.autolayout.AutoLayout

/**
 * A width given in design pixels, scaled to this screen as the auto layout widgets scale theirs.
 */
fun autoWidth(designWidth: Int): Int = (designWidth * AutoLayout.getScaleWidth(null)).toInt()
