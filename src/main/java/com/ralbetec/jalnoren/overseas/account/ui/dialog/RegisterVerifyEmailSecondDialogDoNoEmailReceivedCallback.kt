/*
 * Relays the result of resending the registration email and posts each outcome to the UI thread.
 * Success starts the 60-second resend countdown, and errors go to the dialog's onError.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountRegisterCallback

// 重新发送当前页面的注册回调
class RegisterVerifyEmailSecondDialogDoNoEmailReceivedCallback(
    private val dialog: RegisterVerifyEmailSecondDialog
) : JalnoRenAccountRegisterCallback {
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
            dialog.startResendCountDown()
        })
    }
}
