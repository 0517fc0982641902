/*
 * Debounces clicks per view by remembering the last accepted click time of each view in a weak
 * map, so views that are no longer used do not stay pinned.
 */
package com.ralbetec.jalnoren.overseas.account.ui.utils

import android.view.View
import java.util.WeakHashMap
import kotlin.math.abs

object ClickUtil {
    private val lastClickTimes: MutableMap<View, Long?> = WeakHashMap<View, Long?>()

    fun isFastDoubleClick(view: View): Boolean {
        val currentTime = System.currentTimeMillis()
        // A view with no record counts as last clicked at 0, so its first click always passes.
        val lastClickTime = lastClickTimes.get(view) ?: 0L

        val lastDiff = abs(currentTime - lastClickTime)
        // Gaps of 1 to 799 ms are rejected without updating the stored time, so the window runs
        // from the last accepted click. For example, with a click accepted at 1000, a click at
        // 1500 is rejected and one at 1800 is accepted.
        if (lastDiff in 1..799) {
            // 到了此处，说明为2次点击操作距离小于800ms
            return true
        }
        lastClickTimes.put(view, currentTime)
        return false
    }
}
