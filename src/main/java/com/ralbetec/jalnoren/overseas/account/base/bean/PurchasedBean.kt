package com.ralbetec.jalnoren.overseas.account.base.bean

/**
 * @param name 商品名称
 * @param sku 商品标识
 * @param orderID 订单号
 */
data class PurchasedBean(val name: String,
                         val sku: String,
                         val productType:Int= BBProductType.IN_APP_UN_CONSUME,
                         val purchaseToke:String="",
                         val orderID:String?=null,
                         val receiptData:String=""){
    //是否自动续订
    var isAutoRenewing: Boolean = false
}
