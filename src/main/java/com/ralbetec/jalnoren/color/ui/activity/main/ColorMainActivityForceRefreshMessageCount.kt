/*
 * Forces a fresh message-count request through the activity's view model, then resets the
 * activity's currentStep to zero.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import kotlinx.coroutines.CoroutineScope

internal class ColorMainActivityForceRefreshMessageCount(private val activity: ColorMainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.viewModel.requestDiffMessageCount(true)
        activity.currentStep = 0
    }
}
