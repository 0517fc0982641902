package com.jalnoren.plugin.googlepay.core

import com.jalnoren.plugin.googlepay.callback.PurchaseCallBack
import com.jalnoren.world.business.base.module.googlepay.bean.ProductType

/**
 * 购买查询回调实现类
 */
class QueryPurchaseCallBack(val productType: ProductType) : PurchaseCallBack
