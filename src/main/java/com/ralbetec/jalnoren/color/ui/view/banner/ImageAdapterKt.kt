/*
 * Defines the shared border drawable for banner pages: a 4-unit translucent black stroke with
 * 12-unit rounded corners.
 */
@file:JvmName("ImageAdapterKt")

package com.ralbetec.jalnoren.color.ui.view.banner

import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt

internal val backgroundDrawable = DrawableBuilder().apply {
    strokeWidth = 4.scaleInt()
    strokeColor = 0x26000000
    cornerRadius = 12f.scaleFloat()
}.build()
