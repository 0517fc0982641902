/*
 * Resumes a suspended bundle key check with false on failure, so the caller gets a result instead
 * of an exception.
 */
package com.jalnoren.color.download.bundle

import com.jalnoren.service.coloring.api.asset.OnFailureListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class CheckBundleKeyFailureListener(
    private val continuation: CancellableContinuation<Boolean>
) : OnFailureListener {
    /**
     * The message and throwable are dropped, so the caller only learns that the check failed.
     */
    override fun onFailure(
        info: BundleState,
        message: String?,
        throwable: Throwable?
    ) {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
