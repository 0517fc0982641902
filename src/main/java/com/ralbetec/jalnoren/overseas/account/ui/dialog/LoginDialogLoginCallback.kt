/*
 * Turns the result of an account login started from a LoginDialog into reports and dialog updates.
 * Each callback first records the outcome through AccountUiServices.reportAppState or
 * AnalysisHelper, or both. It then returns early if the dialog is no longer showing. Only after
 * that check does it report SharjahManager clicks and post a runnable through Utils.runOnUiThread
 * to change the dialog. So analytics are kept even after the dialog closes, but the UI is left
 * alone.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.core.manager.SharjahManager
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountLoginCallback
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.helper.LoginHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import unnamed.DialogAccountRunnable
import unnamed.DialogActionRunnable
import unnamed.ShowBannerRunnable

// The number passed to each runnable selects the dialog action it runs on the UI thread.
class LoginDialogLoginCallback(
    private val dialog: LoginDialog,
    private val account: String
) : JalnoRenAccountLoginCallback {
    /**
     * Reports the outcome as a failed login and hands the account given at construction to
     * DialogAccountRunnable.
     */
    override fun onApplyDelete(message: String) {
        AccountUiServices.reportAppState(
            "账号登录弹窗",
            "state",
            "账号注销"
        )
        AnalysisHelper.reportLoginDialogResultEvent("登录失败", message)

        // This check comes after the reports, so a dialog closed mid-login still gets its events
        // recorded; only the UI update is skipped.
        if (!dialog.isShowing) {
            return
        }

        Utils.runOnUiThread(DialogAccountRunnable(dialog, account, 1))
    }

    /**
     * Unlike the other paths, no AnalysisHelper event is sent here.
     */
    override fun onError(errorType: String?, message: String?) {
        AccountUiServices.reportAppState(
            "账号登录弹窗",
            "state",
            "登录失败"
        )
        if (!dialog.isShowing) {
            return
        }
        // The possibly null errorType is mapped through SharjahManager.getErrorInfo before being
        // reported.
        SharjahManager.accountLoginClick(
            "登录失败",
            errorInfo = SharjahManager.getErrorInfo(errorType),
            statusName = "账号登录"
        )
        // The banner gets the raw errorType and message, either of which may be null.
        Utils.runOnUiThread(
            ShowBannerRunnable(
                dialog,
                19,
                errorType,
                message
            )
        )
    }

    /**
     * No SharjahManager click is reported on this path.
     */
    override fun onNeedSmsCodeCheckLogin() {
        AnalysisHelper.reportLoginDialogResultEvent("验证登录踢设备")
        AccountUiServices.reportAppState(
            "账号登录弹窗",
            "state",
            "验证登录"
        )
        if (!dialog.isShowing) {
            return
        }

        Utils.runOnUiThread(DialogActionRunnable(dialog, 2))
    }

    override fun onSuccess() {
        AccountUiServices.reportAppState(
            "账号登录弹窗",
            "state",
            "登录成功"
        )
        AnalysisHelper.reportLoginDialogResultEvent("登录成功")
        if (!dialog.isShowing) {
            return
        }
        SharjahManager.accountLoginClick(
            "登录成功",
            statusName = "账号登录"
        )

        // Runs on the callback's own thread, before the UI runnable is queued.
        LoginHelper.checkOrder(dialog.returnValue)
        Utils.runOnUiThread(DialogActionRunnable(dialog, 3))
    }
}
