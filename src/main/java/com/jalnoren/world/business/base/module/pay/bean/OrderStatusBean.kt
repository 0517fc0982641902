/*
 * Plain @Keep data holder for an order's trade number, time span and status.
 */
package com.jalnoren.world.business.base.module.pay.bean

import androidx.annotation.Keep

@Keep
class OrderStatusBean {
    var tradeNo: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var tradeStatus = 0
}
