/*
 * Checks whether the paid receipts held by AccountUiServices are bound, and shows the sync-order
 * warning on the calling page when they are not. checkOrder reads the receipts and passes them to
 * checkSyncOrder. On the not-bound answer it posts a ContentLayoutTask tagged 3 to the UI thread,
 * carrying the activity, the receipts and this object. This object, as the HostCall, then opens
 * the dialog in onHostCall. Debug-only logging traces each step.
 */
package com.ralbetec.jalnoren.overseas.account.ui.helper

import android.app.Activity
import android.content.Context
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime
import com.ralbetec.jalnoren.overseas.account.ui.BBAccountOverseasManager
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiDialogDispatcher
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import unnamed.ContentLayoutTask
import unnamed.HostCall
import unnamed.HostLambda

/**
 * 同步订单检测帮助类
 */
internal object LoginHelper : HostCall {

    /**
     * 同步订单检测日志（仅调试模式输出）
     */
    private fun logSyncCheck(str: String) {
        // Returns early unless debug mode is on, so nothing from this check is logged otherwise.
        if (!BBAccountOverseasManager.isDebug) {
            return
        }
        LogManager.log("同步订单检测，$str")
    }

    /**
     * 检测已付费订单是否已绑定，未绑定时弹出同步订单弹窗
     */
    fun checkOrder(activity: Context) {
        // The dialog needs an Activity, so any other Context ends the check after a log line.
        if (activity !is Activity) {
            logSyncCheck("$activity is not a activity")
            return
        }
        logSyncCheck("开始")
        val receiptService = AccountUiServices

        // Both null and an empty list end the check before any call to checkSyncOrder.
        val receipts = receiptService.getAllReceipts()
        if (receipts.isNullOrEmpty()) {
            logSyncCheck("没有已付费项，不处理")
            return
        }
        // Guarded on its own so the receipts are serialized to JSON only when the line will be
        // logged.
        if (BBAccountOverseasManager.isDebug) {
            logSyncCheck("从市场获取订单数据成功:" + GsonUtils.toJson(receipts))
        }

        logSyncCheck("开始服务器检测")
        // Errors are only logged and a bound answer does nothing, so the dialog can appear only
        // through onNotBind.
        receiptService.checkSyncOrder(null, receipts, object : CheckSyncOrderCallback {
            override fun onError(err: ErrorEntity) {
                logSyncCheck("失败：" + err.errMsg)
            }

            override fun onNotBind() {
                logSyncCheck("订单未绑定")

                //拿到当前的activity，
                val finalActivity = activity as Activity
                //判断页面是否已关闭，
                if (finalActivity.isFinishing || finalActivity.isDestroyed) {
                    // A finishing or destroyed page can no longer host a dialog, so the answer is
                    // dropped.
                    return
                }
                // When the receipt provider names a page for the sync dialog, only an activity
                // whose class simple name matches gets the dialog. A null answer lets any live
                // activity show it.
                val activityOfSynOrder =
                    AccountCoreRuntime.get().receiptProvider.getActivityOfSynOrder()
                //判断是否是同一个activity
                if (activityOfSynOrder != null
                    && finalActivity.javaClass.simpleName != activityOfSynOrder.simpleName
                ) {
                    return
                }
                //弹出同步订单弹窗
                Utils.runOnUiThread(
                    ContentLayoutTask(
                        3,
                        finalActivity,
                        receipts,
                        this@LoginHelper
                    )
                )
            }

            override fun onBind() {
            }
        })
    }

    /** ContentLayoutTask 3: unbound paid orders were found after a log-in; the page asks to sync them. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // The parameters are ignored and the running task is read from HostLambda.current(). The
        // casts expect position 1 to hold an Activity and position 2 a PurchasedBean list,
        // matching what checkOrder gives ContentLayoutTask after the tag 3.
        val task = HostLambda.current()
        @Suppress("UNCHECKED_CAST")
        AccountUiDialogDispatcher.showSyncOrderWarning(task.arg(1) as Activity, task.arg(2) as List<PurchasedBean>, false)
        return null
    }
}
