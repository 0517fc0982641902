/*
 * Supplies a shared application-wide coroutine scope and helpers that launch blocks on the main
 * thread, on a per-tag single-threaded dispatcher, or under a time limit. Each helper takes the
 * scope as an argument, so cancellation and failure handling come from that scope. launchOnTag
 * reads and fills the dispatcher cache in dispatchersByTag under a lock.
 */
package com.jalnoren.world.component.util.base.ktx

import com.jalnoren.world.component.util.base.log.KidsLogTag
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import unnamed.CountingThreadFactory

/**
 * The supervisor job stops one failed child from cancelling its siblings. The handler logs the
 * failing coroutine's name, which is AppScope unless the child set its own.
 */
val appScope = CoroutineScope(
    CoroutineName("AppScope") + SupervisorJob() + CoroutineExceptionHandler { coroutineContext, e ->
        KidsLogTag.Exception.e("${coroutineContext[CoroutineName]?.name?:"AppScope"}:${e.message}")
    } + Dispatchers.Default
)

// One single-threaded dispatcher per tag, created on first use
val dispatchersByTag: MutableMap<SingleTag, CoroutineContext> = mutableMapOf()

fun launchOnMain(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return scope.launch(context = Dispatchers.Main, block = block)
}

/** The same as launchOnMain(scope, block), called on the scope (GameCallbackManager). */
@JvmName("launchOnMainOf")
fun CoroutineScope.launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = launchOnMain(this, block)

fun launchOnTag(
    scope: CoroutineScope,
    tag: SingleTag,
    block: suspend CoroutineScope.() -> Unit
) {
    // Synchronizing on the map makes concurrent first calls for the same tag share one dispatcher.
    // The Job that launch returns is dropped.
    scope.launch(
        context = synchronized(dispatchersByTag) {
            dispatchersByTag.getOrPut(tag) {
                Executors.unconfigurableExecutorService(
                    Executors.newScheduledThreadPool(1, CountingThreadFactory(AtomicInteger()))
                ).asCoroutineDispatcher()
            }
        },
        block = block
    )
}

/**
 * After timeout milliseconds, withTimeout cancels the block with a timeout cancellation, which the
 * handler does not report as a failure.
 */
fun launchWithTimeout(
    scope: CoroutineScope,
    timeout: Long,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch { withTimeout(timeout, block) }

fun launchWithTimeout(
    scope: CoroutineScope,
    context: CoroutineContext,
    timeout: Long,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch(context) { withTimeout(timeout, block) }
