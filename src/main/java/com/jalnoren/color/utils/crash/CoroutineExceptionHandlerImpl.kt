/*
 * Creates one shared LoggingExceptionHandler keyed under the standard CoroutineExceptionHandler
 * context key.
 */
package com.jalnoren.color.utils.crash

import kotlinx.coroutines.CoroutineExceptionHandler

val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
