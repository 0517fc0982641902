/*
 * Reports parent-center page actions as analytics events: each call builds a new SharjahPoint for
 * that page, puts the caller's text under Operation and sends it asynchronously.
 */
package com.jalnoren.plugin.base.analytics.point.parent

import com.jalnoren.world.business.base.util.analysis.SharjahPoint

/**
 * ================================================
 * 家长相关埋点上报
 * ================================================
 */
object SharjahParentPoint {

    /**
     * 家长中心页面的操作行为埋点
     *
     * @param params 操作参数
     */
    fun trackParentOperation(params: String) {
        SharjahPoint("家长中心页面").apply {
            putParam(params, "Operation")
            reportAsync()
        }
    }
}
