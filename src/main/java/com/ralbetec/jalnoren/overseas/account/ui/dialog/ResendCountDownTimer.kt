/*
 * Runs the dialog's 60-second resend countdown in one-second steps, writes each remaining count
 * into the resend label, and on finish reopens resending.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.os.CountDownTimer

/**
 * 重新发送倒计时计时器
 */
class ResendCountDownTimer(private val dialog: RegisterVerifyEmailSecondDialog) :
    CountDownTimer(60_000L, 1_000L) {
    override fun onFinish() {
        dialog.resending = false
        dialog.resendTimer = null
        dialog.binding.tvNoEmail.text = dialog.originalResendText
        dialog.applyResendStyle(true)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Rounds down to whole seconds, e.g. 42_700 ms gives 42.
        val seconds = (millisUntilFinished / 1000L).toInt()
        dialog.binding.tvNoEmail.text = dialog.buildCountDownText(seconds)
    }
}
