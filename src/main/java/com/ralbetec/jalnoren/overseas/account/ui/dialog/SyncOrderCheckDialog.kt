/*
 * Runs a check of whether store purchases can be synced to the account. Showing the dialog queries
 * the store for all receipts and passes a non-empty result to checkSyncOrder. Each outcome then
 * leads to one follow-up dialog: a sync warning, nothing to sync, an account error, a network
 * error or a server error. Every hand-off first tests isShowing, so a dialog the user closed while
 * a request was running stays closed. Otherwise it shows the next dialog through
 * Utils.runOnUiThread and then cancels this one.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.ui.BBAccountOverseasManager
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogCheckOrderBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices

/**
 * 同步订单检测弹窗
 */
internal class SyncOrderCheckDialog(context: Context) : BaseRequestDialog(context) {

    private companion object {
        /**
         * 0
         */
        const val ZERO = 0
    }

    /**
     * Inflated when the dialog is constructed, so the view already exists when onCreate sets it as
     * content.
     */
    private val binding = AccountOverseasDialogCheckOrderBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("同步检测弹窗展示")
        setContentView(binding.root)
        // Closing goes through the cancel override below, so it also shows the sync-failed toast.
        binding.vClose.bindClick {
            cancel()
        }
    }

    override fun show() {
        // Calling the base show before starting the request makes isShowing true by the time any
        // callback tests it, even a callback that answers at once.
        super.show()
        LogManager.log("开始从市场获取订单数据")
        AccountUiServices.getAllReceipts(true, object : RequestCallback<List<PurchasedBean>?> {
            override fun onSuccess(data: List<PurchasedBean>?) {
                LogManager.log("开始从市场获取订单数据成功")
                // A result that arrives after the user closed the dialog is dropped without
                // opening a follow-up.
                if (!isShowing) {
                    LogManager.log("弹窗关闭")
                    return
                }
                checkOrder(data)
            }

            override fun onFail(msg: String?) {
                // The event is reported before the isShowing test, so it is recorded even when the
                // dialog is already gone.
                AnalysisHelper.reportSyncDialogCheckResultEvent("获取历史订单失败","谷歌连接失败")
                if (!isShowing) {
                    LogManager.log("弹窗关闭")
                    return
                }
                Utils.runOnUiThread {
                    // A failed store query is presented with the same no-item dialog as an empty
                    // receipt list.
                    SyncOrderNoItemDialog(context).show()
                    cancel()
                }
            }

        })
    }

    /**
     * 供调试直接展示弹窗，不拉取订单
     */
    fun testShow() {
        super.show()
    }

    private fun checkOrder(list: List<PurchasedBean>?) {
        // The full receipt list is dumped as JSON only in debug mode.
        if (BBAccountOverseasManager.isDebug) {
            val toJson = GsonUtils.toJson(list)
            LogManager.log("从市场获取订单数据成功:$toJson")
        }
        // Null and empty lists are treated alike.
        if (list.isNullOrEmpty()) {
            // 当一个订单都没有的时候说明查不出来需要同步的订单
            showNoItemDialog()
            return
        }
        // 检测是否可同步
        AccountUiServices.reportAppState("同步检测弹窗", "state", "开始")
        LogManager.log("开始同步订单")
        AccountUiServices.checkSyncOrder(context, list, object : CheckSyncOrderCallback {
            override fun onNotBind() {
                AccountUiServices.reportAppState("同步检测弹窗", "state", "可同步")
                AnalysisHelper.reportSyncDialogCheckResultEvent("可同步")
                // The warning dialog receives the receipt list so the user can go on with the
                // sync.
                showSyncWaringDialog(list)
            }

            override fun onBind() {
                // Already-bound receipts count as nothing to sync and are reported as such by
                // showNoItemDialog.
                showNoItemDialog()
            }

            override fun onLogin(msg: String) {
                AccountUiServices.reportAppState("同步检测弹窗", "state", "账号异常")
                AnalysisHelper.reportSyncDialogCheckResultEvent("获取失败","检查同步失败：$msg")
                showAccountErrorDialog(msg)
            }

            override fun onError(error: ErrorEntity) {
                LogManager.log("同步订单失败：${error.errMsg}")
                AccountUiServices.reportAppState("同步检测弹窗", "state", "检测失败")
                AnalysisHelper.reportSyncDialogCheckResultEvent("获取失败","检查同步失败：${error.errMsg}")
                // TextUtils.equals lets a null errType fall through to the else branch. For
                // example, errType "1000" opens the network dialog, while "500" or null shows
                // errMsg in the error dialog.
                if (TextUtils.equals(error.errType, "1000")) {
                    // 网络请求错误
                    showNetErrorDialog()
                } else {
                    showErrorDialog(error.errMsg)
                }
            }
        })
    }

    override fun cancel() {
        // Cancelling also dismisses the dialog, so the dismiss override's close report runs as
        // well.
        super.cancel()
        AccountUiServices.showToast(context.getString(R.string.account_overseas_sync_fail))
    }

    /**
     * 无需同步弹窗
     */
    private fun showNoItemDialog() {
        // Reported before the isShowing test, so the event is recorded even if no dialog follows.
        AnalysisHelper.reportSyncDialogCheckResultEvent("无同步")
        if (!isShowing) {
            return
        }
        Utils.runOnUiThread {
            // The next dialog is shown before this one is cancelled.
            SyncOrderNoItemDialog(context).show()
            cancel()
        }
    }

    /**
     * 未登录弹窗
     */
    private fun showAccountErrorDialog(msg: String) {
        if (!isShowing) {
            return
        }
        Utils.runOnUiThread {
            SyncOrderErrorDialog(context, msg).show()
            cancel()
        }
    }

    /**
     * 服务器出错弹窗
     */
    private fun showErrorDialog(msg: String) {
        if (!isShowing) {
            return
        }
        Utils.runOnUiThread {
            SyncOrderErrorDialog(context, msg).show()
            cancel()
        }
    }

    /**
     * 网络出错弹窗
     */
    private fun showNetErrorDialog() {
        if (!isShowing) {
            return
        }
        Utils.runOnUiThread {
            SyncOrderNetErrorDialog(context).show()
            cancel()
        }
    }

    override fun dismiss() {
        // Every close path reaches this, whether through cancel, a hand-off or the close button.
        super.dismiss()
        AccountUiServices.reportAppState("同步检测弹窗关闭")
    }

    private fun showSyncWaringDialog(list: List<PurchasedBean>) {
        if (!isShowing) {
            return
        }
        Utils.runOnUiThread {
            SyncOrderWaringDialog(context, list).show()
            cancel()
        }
    }

}
