/*
 * Small extensions used around ad views: typed layout-param edits, scaling by AutoLayoutScale,
 * type-checked invocation, and null-tolerant checks on ads and providers.
 */
package com.jalnoren.plugin.adbase.utils

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd
import com.taldavex.magina.autolayout.AutoLayoutScale

inline fun <reified T : ViewGroup.LayoutParams> View?.updateLayoutParams(block: T.() -> Unit) {
    val view = this ?: return
    // Null or differently typed params skip block entirely. Reassigning the params makes the view
    // request a new layout.
    if (view.layoutParams is T) {
        val params = view.layoutParams as T
        block(params)
        view.layoutParams = params
    }
}

/**
 * toInt truncates, so with a scale of 1.5, 3 becomes 4.
 */
fun Int.scaleByDensity(): Int {
    return (AutoLayoutScale.scale() * this).toInt()
}

inline fun <reified T> Any?.castAndInvoke(block: T.() -> Unit) {
    if (this is T) {
        block()
    }
}

fun BBaseAd<*, *>?.isAdLoaded(): Boolean {
    return this?.isLoaded ?: false
}

fun AdNativeContentBean.isOwnPicTypeFour(): Boolean {
    return ownPicType == 4
}

/**
 * Comparing from the constant side lets a null receiver return false.
 */
fun AdProviderType?.isOwnProvider(): Boolean {
    return AdProviderType.OWN == this
}
