/*
 * Converts dp values to pixels using the density of the module manager's context.
 */
package com.jalnoren.plugin.graft.ui.view

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.DensityUtils

fun Int.dp(): Int {
    return dpToPx(this)
}

fun dpToPx(dp: Int):Int{
    return DensityUtils.dp2px(BBModuleManager.getContext(),dp.toFloat())
}
