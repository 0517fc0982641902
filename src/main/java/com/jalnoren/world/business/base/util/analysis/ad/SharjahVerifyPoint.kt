/*
 * Sends a 年龄门 event on the IPC thread carrying only the Operation value, because the common
 * Network and PlayPass params are switched off.
 */
package com.jalnoren.world.business.base.util.analysis.ad

import com.jalnoren.world.business.base.util.analysis.SharjahPoint

/**
 * 莎迦年龄门上报
 */
object SharjahVerifyPoint {

    /**
     * 年龄门上报
     * @param operation 操作，用户是如何操作页面的
     */
    fun reportOperation(operation: String) {
        SharjahPoint("年龄门").apply {
            addCommonParams = false
        }.putParam(
            operation,
            "Operation"
        ).reportAsync()
    }
}
