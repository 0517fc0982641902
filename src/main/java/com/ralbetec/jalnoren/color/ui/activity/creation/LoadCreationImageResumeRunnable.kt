/*
 * Resumes a suspended coroutine with Unit when run, signalling that image loading has finished.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 加载图片任务完成通知
 */
private class LoadCreationImageResumeRunnable(
    private val continuation: CancellableContinuation<Unit>,
) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}
