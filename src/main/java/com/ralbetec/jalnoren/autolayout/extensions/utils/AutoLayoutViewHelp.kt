/*
 * Resolves a color resource id to its color int through the application-wide resources that
 * AutoLayoutScale holds.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils

import androidx.annotation.ColorRes
import com.taldavex.magina.autolayout.AutoLayoutScale

object AutoLayoutViewHelp {
    fun getColor(@ColorRes colorId: Int): Int {
        return AutoLayoutScale.application().resources.getColor(colorId)
    }
}
