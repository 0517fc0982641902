package com.jalnoren.plugin.googlepay.core

import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.google.gson.reflect.TypeToken

/**
 * 订单列表类型Token
 * 说明：用于Gson序列化时识别List<GooglePurchaseBean>类型
 */
internal class PurchaseListTypeToken : TypeToken<List<GooglePurchaseBean>>()
