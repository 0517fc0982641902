/*
 * Collects an event id and up to two optional parameters in a builder, then forwards them to the
 * runtime's analysis provider when send is called.
 */
package com.ralbetec.jalnoren.overseas.account.core.manager

import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * 将事件记录委托给核心运行时注入的分析 Provider。
 */
object AiolosManager {
    fun builder(eventId: String): Builder = Builder(eventId)

    class Builder(private val eventId: String) {
        private var param1: String? = null
        private var param2: String? = null

        fun setParam1(p: String) = apply { param1 = p }

        fun setParam2(p: String) = apply { param2 = p }

        // Parameters that were never set are passed on as null.
        fun send() {
            AccountCoreRuntime.get().analysisProvider.recordEvent(eventId, param1, param2)
        }
    }
}
