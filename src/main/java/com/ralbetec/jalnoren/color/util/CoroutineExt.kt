/*
 * Coroutine helpers that collect a flow in a given scope, rerun a block while a lifecycle is in a
 * state, and cancel a possibly null job.
 */
package com.ralbetec.jalnoren.color.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> Flow<T>.collectIn(scope: CoroutineScope, collector: FlowCollector<T>) {
    // The launched job is not returned, so collection stops only when scope is cancelled.
    scope.launch {
        collect(collector)
    }
}

fun Lifecycle.launchRepeatWhenLifecycle(
    state: Lifecycle.State = Lifecycle.State.CREATED,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launch(context) {
    // Starts the block each time the lifecycle reaches state and cancels it when the lifecycle
    // falls below that state.
    repeatOnLifecycle(state) {
        block()
    }
}

/**
 * 取消仍在运行的任务；null 或已结束时什么也不做
 */
fun Job?.safeCancel() {
    if (this != null && isActive) cancel()
}
