/*
 * Suspends until the popup stack manager reports no popups, checking once per second; returns at
 * once when none are showing.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import com.jalnoren.color.xpopup.XPopupStackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ColorMainActivityWaitPopupDismissLoop : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        while (XPopupStackManager.getInstance().hasPopups()) {
            delay(1000)
        }
    }
}
