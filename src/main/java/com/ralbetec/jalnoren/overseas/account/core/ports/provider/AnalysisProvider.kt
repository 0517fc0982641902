/*
 * Abstract sink for analytics: generic event records, Sharjah events made of a code plus string
 * extras, and app-state reports. Implementations supply the transport. DEFAULT discards every
 * call.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports.provider

abstract class AnalysisProvider {
    /**
     * 记录埋点
     *
     */
    abstract fun recordEvent(eventId: String, objectId: String?, param: String?)

    /**
     * Sharjah专用的基础埋点
     * @param eventCode 事件码
     * @param extraArgs 额外参数
     */
    abstract fun reportSharjahEvent(eventCode: String, extraArgs: Map<String, String>)

    /**
     * 应用状态报点
     */
    abstract fun reportAppState(state: String)

    companion object {
        // This is a stateless single instance, so any number of callers can share it.
        val DEFAULT: AnalysisProvider = object : AnalysisProvider() {

            override fun recordEvent(eventId: String, objectId: String?, param: String?) {

            }

            override fun reportSharjahEvent(eventCode: String, extraArgs: Map<String, String>) {

            }

            override fun reportAppState(state: String) {

            }
        }

    }
}
