/*
 * Bridges the account library's analysis hooks to app reporting. Named events with string
 * parameters become a SharjahPoint that is filled from the map and sent asynchronously. Event
 * recording and app state reports are accepted and dropped.
 */
package com.jalnoren.plugin.account.core

import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.AnalysisProvider

class CustomAnalysisProvider : AnalysisProvider() {
    override fun reportSharjahEvent(
        eventName: String,
        params: Map<String, String>,
    ) {
        SharjahPoint(eventName).apply {
            // An empty map still reports the event, just with no parameters.
            params.forEach {
                putParam(it.value, it.key)
            }
            // Called inside apply after the loop, so every parameter is on the point before it is
            // sent.
            reportAsync()
        }
    }

    override fun recordEvent(
        category: String,
        action: String?,
        label: String?,
    ) {
    }

    override fun reportAppState(state: String) {
    }
}
