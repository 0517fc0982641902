package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context

/**
 * 同步订单：网络出错（the order check failed for want of a network, error type "1000"）.
 * Written from its caller in SyncOrderCheckDialog (PAY).
 */
internal class SyncOrderNetErrorDialog(context: Context) : CommonErrorDialog(context) {
    init {
        setNetError()
    }
}
