/*
 * Handles the result of a third-party authorization started from a LoginDialog. Each callback
 * first sends an AnalysisHelper event, then stops if the dialog is no longer showing. Failure,
 * cancel and delete results post runnables to the UI thread. Success instead calls the dialog
 * directly: handleThirdLoginSuccess first, then dismiss.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.base.bridge.AccountThirdAuthCallback
import com.ralbetec.jalnoren.overseas.account.core.manager.SharjahManager
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import unnamed.DialogAccountRunnable
import unnamed.DialogActionRunnable

// The number passed to each runnable selects the dialog action it runs on the UI thread.
class LoginDialogThirdLoginCallback(
    private val dialog: LoginDialog
) : AccountThirdAuthCallback {
    /**
     * Any email, including null, is passed unchanged to DialogAccountRunnable.
     */
    override fun onApplyDelete(email: String?, message: String?) {
        AnalysisHelper.reportLoginDialogResultEvent("登录失败", message)
        if (!dialog.isShowing) {
            return
        }
        Utils.runOnUiThread(DialogAccountRunnable(dialog, email, 2))
    }

    /**
     * A cancel is reported with a fixed message and makes no SharjahManager call.
     */
    override fun onCancel() {
        AnalysisHelper.reportLoginDialogResultEvent("登录失败", "授权取消")
        if (!dialog.isShowing) {
            return
        }
        Utils.runOnUiThread(DialogActionRunnable(dialog, 5))
    }

    override fun onFail(message: String?) {
        AnalysisHelper.reportLoginDialogResultEvent("登录失败", message)
        if (!dialog.isShowing) {
            return
        }
        // The message goes through unmapped, and the status label is the same for every failure.
        SharjahManager.accountLoginClick(
            "登录失败",
            message,
            statusName = "Google登录"
        )
        Utils.runOnUiThread(DialogActionRunnable(dialog, 4))
    }

    override fun onSuccess() {
        AnalysisHelper.reportLoginDialogResultEvent("登录成功")
        if (!dialog.isShowing) {
            return
        }
        SharjahManager.accountLoginClick(
            "登录成功",
            statusName = "Google登录"
        )
        // Not posted through Utils.runOnUiThread. The result is handled while the dialog is still
        // open, and the dialog is dismissed only afterwards.
        dialog.handleThirdLoginSuccess()
        dialog.dismiss()
    }
}
