/*
 * Resumes a suspended bundle key check with true once the asset service reports that the check has
 * completed.
 */
package com.jalnoren.color.download.bundle

import com.jalnoren.service.coloring.api.asset.OnCompleteListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class CheckBundleKeyCompleteListener(
    private val continuation: CancellableContinuation<Boolean>
) : OnCompleteListener {
    override fun onComplete(completeInfo: BundleState) {
        // This skips a continuation that was already resumed or cancelled, because resuming it
        // twice would throw.
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }
}
