/*
 * Holds two lazily built coroutine dispatchers backed by KidsThreadUtil, so callers read them
 * through .value. The first posts blocks to a sub-loop Handler and runs them inline when the
 * caller is already on that looper. The second queues every block on the single-tag executor
 * MMKV_OPT_SET.
 */
package com.jalnoren.color.utils.kt

import android.os.Looper

import com.jalnoren.color.utils.thread.KidsThreadUtil

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

/**
 * 应用自定义的协程调度器
 */
object AppDispatchers {

    /**
     * 子线程的协程转发器
     */
    val subLoopWorker = lazy {
        // Fetched once on first access and captured by the dispatcher.
        val handler = KidsThreadUtil.getSubLoopHandler()

        object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                handler.post(block)
            }

            override fun isDispatchNeeded(context: CoroutineContext): Boolean {
                return Looper.myLooper() != handler.looper
            }
        }
    }

    /**
     * MMKV 协程专用调度器
     */
    val mmkvWorker = lazy {
        object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                // isDispatchNeeded is not overridden, so each resumption is queued here.
                KidsThreadUtil.executeInSingle(KidsThreadUtil.SingleTag.MMKV_OPT_SET, block)
            }
        }
    }
}
