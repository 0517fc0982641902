/*
 * Plain @Keep data holder for an order to repair; productType and channelID stay -1 until they are
 * set.
 */
package com.jalnoren.world.business.base.module.pay.bean

import androidx.annotation.Keep

@Keep
class RepairOrderBean {
    var tradeNo: String? = null
    var packageName: String? = null
    var productID: String? = null
    var productType: Int = -1
    var channelID: Int = -1
    var receiptData: String? = null
    var merchantNo: String? = null
}
