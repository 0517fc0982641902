/*
 * Defines a pluggable third-party login runtime. It exposes an optional entry and starts a login
 * that reports to an AccountThirdAuthCallback, with cancellation passed in through a
 * CancellationSignal.
 */
package com.ralbetec.jalnoren.overseas.account.base.bridge

import android.content.Context
import android.os.CancellationSignal

interface AccountThirdAuthRuntime {

    val entry: AccountThirdAuthEntry?

    fun login(
        context: Context,
        cancellationSignal: CancellationSignal,
        callback: AccountThirdAuthCallback
    )

    companion object {
        // This fallback runtime has no entry, and every login call fails at once through onFail
        // with a fixed message saying the SDK is not initialised, so callers always get a result
        // without a null check.
        val EMPTY: AccountThirdAuthRuntime = object : AccountThirdAuthRuntime {
            override val entry: AccountThirdAuthEntry?
                get() = null

            override fun login(
                context: Context,
                cancellationSignal: CancellationSignal,
                callback: AccountThirdAuthCallback
            ) {
                callback.onFail("SDK未初始化")
            }
        }
    }
}
