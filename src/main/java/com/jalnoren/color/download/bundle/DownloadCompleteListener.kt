/*
 * Resumes a suspended bundle download with Unit once the asset service reports completion; the
 * reported state is not passed on.
 */
package com.jalnoren.color.download.bundle

import com.jalnoren.service.coloring.api.asset.OnCompleteListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class DownloadCompleteListener(
    private val continuation: CancellableContinuation<Unit>
) : OnCompleteListener {
    override fun onComplete(state: BundleState) {
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
