/*
 * Holds one replaceable sync-order warning handler and forwards every warning request to it.
 * installSyncOrderWarningHandler swaps in a custom handler, showSyncOrderWarning calls whichever
 * handler is current, and reset puts back SyncOrderWarningHandler.EMPTY, which shows the built-in
 * dialog.
 */
package com.ralbetec.jalnoren.overseas.account.ui.runtime

import android.app.Activity
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean

/**
 * 帐号运行时弹窗调度器。
 *
 * 通过安装式处理器转发同步订单提示。
 */
object AccountUiDialogDispatcher {

    /**
     * Volatile, so a handler installed on one thread is seen by showSyncOrderWarning calls made on
     * another.
     */
    @Volatile
    private var warningHandler: SyncOrderWarningHandler = SyncOrderWarningHandler.EMPTY

    /**
     * 安装业务侧传入的同步订单提示处理器。
     */
    fun installSyncOrderWarningHandler(handler: SyncOrderWarningHandler) {
        warningHandler = handler
    }

    /**
     * 将弹窗处理器恢复为默认实现。
     */
    fun reset() {
        warningHandler = SyncOrderWarningHandler.EMPTY
    }

    /**
     * 将同步订单提示转发给当前安装的业务实现。
     */
    fun showSyncOrderWarning(
        activity: Activity,
        receiptDataList: List<PurchasedBean>,
        isFromRegister: Boolean
    ) {
        warningHandler.showSyncOrderWarning(activity, receiptDataList, isFromRegister)
    }
}
