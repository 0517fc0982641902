/*
 * Fails a suspended bundle download by resuming it with a BundleException built from the reported
 * message.
 */
package com.jalnoren.color.download.bundle

import com.jalnoren.service.coloring.api.asset.OnFailureListener

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class DownloadFailureListener(
    private val continuation: CancellableContinuation<Unit>
) : OnFailureListener {
    override fun onFailure(info: BundleState, message: String?, throwable: Throwable?) {
        if (continuation.isActive) {
            // A null message becomes an empty one, and the throwable is not attached as a cause.
            continuation.resumeWithException(BundleException(message ?: ""))
        }
    }
}
