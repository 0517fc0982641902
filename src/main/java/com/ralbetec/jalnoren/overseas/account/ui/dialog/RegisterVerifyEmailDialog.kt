/*
 * Shows the dialog asking a newly registered user to confirm their email, with a continue action
 * that tries an email login and a resend action that repeats the email registration. Each
 * request's answer is posted to the UI thread as a task carrying code 0 (login) or 1 (resend), and
 * onHostCall turns that answer into the next dialog, a resend countdown or a toast. The resend
 * link's state is shared by resendTimer, resendCountingDown and the saved normal text and color.
 * onCreate must save that text and color before any countdown runs, and dismiss puts all of this
 * state back.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime
import com.ralbetec.jalnoren.overseas.account.core.manager.SharjahManager
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.bean.RegisterParam
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountLoginCallback
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountRegisterCallback
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogVerifyEmailBinding
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.ViewUtil
import unnamed.DialogErrorTask
import unnamed.DialogSuccessTask
import unnamed.HostCall
import unnamed.HostLambda

/**
 * 邮箱注册验证邮箱弹窗
 */
class RegisterVerifyEmailDialog(
    context: Context,
    private val registerParam: RegisterParam,
    private val enterInfo: EnterInfoBean,
    private val onContinue: (() -> Unit)? = null,
    private val onNoEmail: (() -> Unit)? = null,
) : BaseRequestDialog(context), HostCall {

    companion object {
        const val SOURCE = "注册欢迎页"
        /**
         * Countdown length in seconds; startResendCountDown multiplies it by 1000, giving a 60000
         * ms timer that ticks every 1000 ms.
         */
        const val RESEND_COUNTDOWN_SECONDS = 60
        const val RESEND_DISABLED_TEXT_COLOR = "#FF999999"
        const val RESEND_COUNTDOWN_TEXT_COLOR = "#57C9B5"
        const val ERROR_TYPE_EMAIL_SENT = "Email_Sent"
    }

    private val binding = AccountOverseasDialogVerifyEmailBinding.inflate(layoutInflater)

    private var resendTimer: CountDownTimer? = null
    /**
     * While true, taps on the resend link return early, because applyResendStyle never disables
     * the view itself.
     */
    private var resendCountingDown = false
    private var resendNormalText: CharSequence? = null
    /**
     * Read on first access, which is the applyResendStyle(enabled = true) call in onCreate, so it
     * stores the layout's own color before the grey disabled color is ever applied.
     */
    private val resendNormalTextColor by lazy { binding.tvNoEmail.currentTextColor }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("注册验证邮箱弹窗展示")
        setContentView(binding.root)
        binding.tvContinue.background = DrawableUtil.createConformDrawable(context)

        ViewUtil.applyChineseCenterOtherwiseStartAlignment(binding.tvDesc)

        // Saved before any countdown text replaces it, so the link's label can be restored and
        // used as the prefix of the countdown text.
        resendNormalText = binding.tvNoEmail.text
        applyResendStyle(enabled = true)

        binding.tvContinue.bindClick {
            SharjahManager.accountRegisterVerifyClick("点击继续", SOURCE)
            onContinue?.invoke()
            // Called before the request starts; the answer is handled later through
            // DialogSuccessTask or DialogErrorTask with code 0.
            dismissLoading()
            JalnoRenAccountRequestRuntime.loginEmail(
                registerParam.email,
                registerParam.password,
                null,
                object : JalnoRenAccountLoginCallback {

                    override fun onSuccess() {
                        Utils.runOnUiThread(DialogSuccessTask(this@RegisterVerifyEmailDialog, 0))
                    }

                    override fun onError(errorType: String?, message: String?) {
                        Utils.runOnUiThread(
                            DialogErrorTask(
                                this@RegisterVerifyEmailDialog,
                                errorType,
                                message,
                                0
                            )
                        )
                    }

                    override fun onNeedSmsCodeCheckLogin() {

                    }

                    override fun onApplyDelete(message: String) {

                    }

                })
        }
        binding.tvNoEmail.bindClick {
            // Ignores taps during the countdown, so no second registration request is sent until
            // onFinish or dismiss clears the flag.
            if (resendCountingDown) {
                return@bindClick
            }
            SharjahManager.accountRegisterVerifyClick("点击重新发送邮件", SOURCE)
            onNoEmail?.invoke()
            dismissLoading()
            JalnoRenAccountRequestRuntime.registerEmail(registerParam.email,
                registerParam.password,
                object : JalnoRenAccountRegisterCallback {
                    override fun onSuccess() {
                        Utils.runOnUiThread(
                            DialogSuccessTask(this@RegisterVerifyEmailDialog, 1)
                        )
                    }

                    override fun onError(errorType: String?, message: String?) {
                        Utils.runOnUiThread(
                            DialogErrorTask(
                                this@RegisterVerifyEmailDialog, errorType, message,
                            1
                            )
                        )
                    }
                })

        }
        binding.vClose.bindClick {
            SharjahManager.accountRegisterVerifyClick("点击关闭", SOURCE)
            cancel()
        }
        SharjahManager.accountRegisterVerifyClick("进入提示页", SOURCE)
    }


    /**
     * Stops the timer before closing, so no later tick or finish call writes to the view of a
     * closed dialog, and puts the link back to its normal label and color.
     */
    override fun dismiss() {
        resendTimer?.cancel()
        resendTimer = null
        resendCountingDown = false
        binding.tvNoEmail.text = resendNormalText
        applyResendStyle(enabled = true)
        AccountUiServices.reportAppState("注册验证邮箱弹窗关闭")
        super.dismiss()
    }

    // 重置后重新开始重发邮件倒计时
    fun startResendCountDown() {
        resendTimer?.cancel()
        resendTimer = null
        resendCountingDown = false
        binding.tvNoEmail.text = resendNormalText
        applyResendStyle(enabled = true)
        // After the reset above, the link is marked as counting down and turned grey before the
        // new timer starts.
        resendCountingDown = true
        applyResendStyle(enabled = false)
        resendTimer = object : CountDownTimer(RESEND_COUNTDOWN_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59990 ms left shows as 59.
                val seconds = (millisUntilFinished / 1000L).toInt()
                binding.tvNoEmail.text = buildResendCountDownText(seconds)
            }

            override fun onFinish() {
                // Clearing the flag lets the next tap on the link send a new resend request.
                resendCountingDown = false
                resendTimer = null
                restoreResendView()
            }
        }.start()
        // Shows the full 60 seconds straight away, without waiting for the timer's first tick.
        binding.tvNoEmail.text = buildResendCountDownText(RESEND_COUNTDOWN_SECONDS)
    }

    fun restoreResendView() {
        binding.tvNoEmail.text = resendNormalText
        applyResendStyle(enabled = true)
    }

    private fun applyResendStyle(enabled: Boolean) {
        binding.tvNoEmail.apply {
            // The view stays enabled even while greyed out; only the resendCountingDown check
            // blocks taps.
            isEnabled = true
            // Adds the underline flag and keeps the flags already set on the view.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setTextColor(
                if (enabled) {
                    resendNormalTextColor
                } else {
                    Color.parseColor(RESEND_DISABLED_TEXT_COLOR)
                }
            )
        }
    }

    /**
     * Builds the label with the time in parentheses; with label "Resend" and 42 seconds it gives
     * "Resend(42s)", with only "42s" in the countdown color.
     */
    private fun buildResendCountDownText(seconds: Int): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        spannable.append(resendNormalText ?: "")
        spannable.append("(")
        val timePartStart = spannable.length
        spannable.append("${seconds}s")
        // Exclusive-exclusive bounds keep the ")" appended next outside the colored span.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(RESEND_COUNTDOWN_TEXT_COLOR)),
            timePartStart,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append(")")
        return spannable
    }

    /**
     * The request answers posted above: DialogSuccessTask 0 (continue: the account logged in, the
     * welcome shows), 1 (the mail went again: the countdown runs); DialogErrorTask 0 (not logged in
     * yet: the reminder page asks to open the mail), 1 (not sent: already sent restarts the
     * countdown, else the server's message).
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Only the arguments of this current task are read below, for the error cases.
        val task = HostLambda.current()
        // Any caller other than DialogSuccessTask is handled as an error; which tells a login
        // answer (0) from a resend answer (1).
        if (from == DialogSuccessTask::class.java) {
            if (which == 0) {
                LoginSuccessDialog(context, enterInfo).show()
                // Closed after the next dialog is shown, which also stops any running countdown.
                dismiss()
            } else {
                startResendCountDown()
            }
        } else if (which == 0) {
            RegisterVerifyEmailSecondDialog(context, registerParam, enterInfo, onContinue, onNoEmail).show()
            dismiss()
        } else if (task.arg(1) == ERROR_TYPE_EMAIL_SENT) {
            startResendCountDown()
        } else {
            // The safe cast passes null to showToast when that argument is not a String.
            AccountUiServices.showToast(task.arg(2) as? String)
        }
        return null
    }
}
