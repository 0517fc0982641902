package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context

/**
 * 同步订单：没有可同步的订单（the store has no purchase this account could take over）.
 * Written from its callers in SyncOrderCheckDialog (PAY).
 */
internal class SyncOrderNoItemDialog(context: Context) : CommonErrorDialog(context) {
    init {
        setNoItem()
    }
}
