/*
 * Holds the string keys the account core uses for stored values; LoginResultManger writes
 * ACCOUNT_UPDATE_TIME.
 */
package com.ralbetec.jalnoren.overseas.account.core.common

/**
 * SDK 内部存储使用的键。
 */
object AccountCoreKeys {
    const val ACCOUNT_UPDATE_TIME = "bb_account_update_time"
    const val DOMAIN_SUFFIX = "bb_account_domain_suffix"
    const val ACCOUNT_ORDER_DATA = "account_order_data"
    const val VIP_GOODS_LIST = "bb_vip_goods_list"
}
