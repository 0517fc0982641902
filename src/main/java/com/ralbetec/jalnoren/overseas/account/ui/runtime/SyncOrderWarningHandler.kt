/*
 * Defines the one-method callback that shows the sync-order warning. Its EMPTY default opens
 * SyncOrderWaringDialog with the same three arguments.
 */
package com.ralbetec.jalnoren.overseas.account.ui.runtime

import android.app.Activity
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.ui.dialog.SyncOrderWaringDialog

/**
 * 同步订单风险提示弹窗的安装式处理器。
 */
fun interface SyncOrderWarningHandler {

    /**
     * 展示同步订单前的风险提示。
     */
    fun showSyncOrderWarning(
        activity: Activity,
        receiptDataList: List<PurchasedBean>,
        isFromRegister: Boolean
    )

    companion object {

        // Despite its name, EMPTY is not a no-op: each call builds a new SyncOrderWaringDialog and
        // shows it.
        val EMPTY: SyncOrderWarningHandler = SyncOrderWarningHandler { activity, receiptDataList, isFromRegister ->
            SyncOrderWaringDialog(
                activity,
                receiptDataList,
                isFromRegister
            ).show()
        }
    }
}
