/*
 * Handles uncaught coroutine exceptions by logging each one with the coroutine's name and full
 * stack trace. In debug mode it then shows a long toast. Otherwise it reports the exception to
 * FirebasePao, unless the exception is a cancellation.
 */
package com.jalnoren.color.utils.crash

import android.util.Log
import android.widget.Toast

import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsToastUtil

import java.util.concurrent.CancellationException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName

import timber.log.Timber

/**
 * The element is stored under this key, so coroutine contexts look it up by this key when
 * resolving their exception handler.
 */
class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.tag("exceptionHandler")
            .e("${context[CoroutineName]} 处理异常 ：" + Log.getStackTraceString(exception))
        if (KidsAppUtil.isDebugMode) {
            KidsToastUtil.showToast(Toast.LENGTH_LONG, "DEBUG-异常查看日志: ${exception.message}")
        } else if (exception !is CancellationException) {
            FirebasePao.logException(exception)
        } else {
            // 主动 cancel 就不上报了
        }
    }
}
