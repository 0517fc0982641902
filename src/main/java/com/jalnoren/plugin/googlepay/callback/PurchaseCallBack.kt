package com.jalnoren.plugin.googlepay.callback

/**
 * 购买查询回调接口
 */
interface PurchaseCallBack
