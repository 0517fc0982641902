package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context

/**
 * 同步订单：账号异常或服务器出错, with the server's message as the title.
 * Written from its callers in SyncOrderCheckDialog (PAY).
 */
internal class SyncOrderErrorDialog(context: Context, msg: String?) : CommonErrorDialog(context) {
    init {
        setAccountError()
        setTitleStr(msg)
    }
}
