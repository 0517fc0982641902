/*
 * Shows the registration email verification dialog, with a continue button, a resend-email link
 * and a close control, and reports each action through SharjahManager. Continue logs in with the
 * registered email and password, and resend registers the email again. Both requests answer
 * through callback classes that switch to the UI thread and then call onError, dismiss or
 * startResendCountDown. The dialog and ResendCountDownTimer share the resend link's state:
 * resending blocks clicks, resendTimer holds the running timer, and originalResendText is the
 * label restored when the count ends or the dialog closes. onCreate must run first, because it
 * captures the label text and its normal color before any countdown changes them.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime
import com.ralbetec.jalnoren.overseas.account.core.manager.SharjahManager
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.bean.RegisterParam
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogVerifyEmailNextBinding
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.ViewUtil

/**
 * 注册验证邮箱弹窗
 */
class RegisterVerifyEmailSecondDialog(
    context: Context,
    private val registerParam: RegisterParam,
    private val enterInfo: EnterInfoBean,
    private val onContinue: (() -> Unit)? = null,
    private val onNoEmail: (() -> Unit)? = null
) : BaseRequestDialog(context) {
    companion object {
        const val SOURCE = "确认提醒页"
    }

    internal val binding = AccountOverseasDialogVerifyEmailNextBinding.inflate(layoutInflater)
    /**
     * Read lazily on first use, which is the applyResendStyle(true) call in onCreate, so it holds
     * the layout's own color before any grey is set; a first read during a countdown would store
     * grey as the normal color.
     */
    private val normalTextColor by lazy { binding.tvNoEmail.currentTextColor }
    internal var resendTimer: CountDownTimer? = null
    internal var resending = false
    internal var originalResendText: CharSequence? = null

    /**
     * Example: label "Resend" and 42 give "Resend(42s)", with only "42s" colored, because start is
     * taken after the opening parenthesis and the span ends before the closing one.
     */
    internal fun buildCountDownText(seconds: Int): android.text.SpannableStringBuilder {
        val builder = android.text.SpannableStringBuilder()
        builder.append(originalResendText ?: "")
        builder.append("(")
        val start = builder.length
        builder.append("${seconds}s")
        builder.setSpan(
            android.text.style.ForegroundColorSpan(Color.parseColor("#57C9B5")),
            start,
            builder.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(")")
        return builder
    }

    // 重置后开始60秒倒计时，倒计时期间不可重新发送
    internal fun startResendCountDown() {
        // Cancelling first means a repeated success or error never leaves two timers writing to
        // the same label.
        resendTimer?.cancel()
        resendTimer = null
        resending = false
        binding.tvNoEmail.text = originalResendText
        applyResendStyle(true)
        resending = true
        applyResendStyle(false)
        resendTimer = ResendCountDownTimer(this).start()
        // Set at once so the label shows the full count without waiting for the timer's first
        // tick.
        binding.tvNoEmail.text = buildCountDownText(60)
    }

    override fun dismiss() {
        // Stops the timer so it no longer writes to the label after the dialog is gone; closing
        // through cancel() also ends up here.
        resendTimer?.cancel()
        resendTimer = null
        resending = false
        binding.tvNoEmail.text = originalResendText
        applyResendStyle(true)
        AccountUiServices.reportAppState("注册验证邮箱弹窗关闭")
        super.dismiss()
    }

    internal fun applyResendStyle(enabled: Boolean) {
        binding.tvNoEmail.apply {
            // Clicks still reach the handler during a countdown, where the resending flag ignores
            // them, so only the color shows the disabled state.
            isEnabled = true  // 保持可点击态，用于自定义拦截
            paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            if (enabled) {
                setTextColor(normalTextColor)
            } else {
                setTextColor(Color.parseColor("#FF999999"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("注册验证邮箱弹窗展示")
        setContentView(binding.root)
        binding.tvContinue.background = DrawableUtil.createConformDrawable(context)
        ViewUtil.applyChineseCenterOtherwiseStartAlignment(binding.tvDesc)
        originalResendText = binding.tvNoEmail.text
        applyResendStyle(true)
        binding.tvContinue.bindClick {
            SharjahManager.accountRegisterVerifyClick("点击继续", SOURCE)
            onContinue?.invoke()
            dismissLoading()
            JalnoRenAccountRequestRuntime.loginEmail(
                registerParam.email,
                registerParam.password,
                null,
                RegisterVerifyEmailSecondDialogDoContinueCallback(this)
            )
        }
        binding.tvNoEmail.bindClick {
            if (resending) return@bindClick
            SharjahManager.accountRegisterVerifyClick("点击重新发送邮件", SOURCE)
            onNoEmail?.invoke()
            dismissLoading()
            JalnoRenAccountRequestRuntime.registerEmail(
                registerParam.email,
                registerParam.password,
                RegisterVerifyEmailSecondDialogDoNoEmailReceivedCallback(this)
            )
        }
        binding.vClose.bindClick {
            SharjahManager.accountRegisterVerifyClick("点击关闭", SOURCE)
            cancel()
        }
        SharjahManager.accountRegisterVerifyClick("进入提示页", SOURCE)
    }

    /** A continue or resend the server refused: already sent restarts the countdown, else its message shows. */
    internal fun onError(code: String?, message: String?) {
        if (code == RegisterVerifyEmailDialog.ERROR_TYPE_EMAIL_SENT) {
            startResendCountDown()
        } else {
            AccountUiServices.showToast(message)
        }
    }
}
