/*
 * Collects the Flow with the given collector inside a fresh coroutineScope and suspends until
 * collection ends.
 */
package com.jalnoren.color.utils.kt

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 在新的协程作用域中用 [collector] 收集此 [Flow]
 */
suspend inline fun <T> Flow<T>.collectIn(collector: FlowCollector<T>){
    coroutineScope {
        collect(collector)
    }
}
