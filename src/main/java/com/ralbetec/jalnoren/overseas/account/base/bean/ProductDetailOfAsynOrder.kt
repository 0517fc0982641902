package com.ralbetec.jalnoren.overseas.account.base.bean

/**
 * 用于异步订单的商品支付详情
 * @param name       商品名称
 * @param sku        商品标识
 */
data class ProductDetailOfAsynOrder(
    val name: String,
    val sku: String)
