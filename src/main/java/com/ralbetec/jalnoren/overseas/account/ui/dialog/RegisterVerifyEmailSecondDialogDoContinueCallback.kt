/*
 * Relays the login result of the dialog's continue action and posts each outcome to the UI thread,
 * so only that thread touches the dialog's views. Success dismisses the dialog, and errors go to
 * the dialog's onError.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountLoginCallback

// 继续点击的登录回调
class RegisterVerifyEmailSecondDialogDoContinueCallback(
    private val dialog: RegisterVerifyEmailSecondDialog
) : JalnoRenAccountLoginCallback {
    override fun onError(
        code: String?,
        message: String?
    ) {
        Utils.runOnUiThread(Runnable {
            dialog.onError(code, message)
        })
    }

    override fun onSuccess() {
        Utils.runOnUiThread(Runnable {
            dialog.dismiss()
        })
    }

    override fun onNeedSmsCodeCheckLogin() {
    }

    override fun onApplyDelete(deleteStatus: String) {
    }
}
