/*
 * Drives one e-mail dialog through three flows keyed by the dialog type on enterInfo. That type is
 * read once and picks the title, the visible fields, the captcha kind and where Back leads.
 * confirm() checks the form in a fixed order, then calls either the code log-in or the password
 * reset on JalnoRenAccountRequestRuntime. Their callbacks switch to the UI thread through
 * Utils.runOnUiThread before touching views. Success swaps this dialog for a success dialog that
 * shares the same enterInfo, while failures stay here in the error row that showError manages.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.bean.ModifyPasswordDialogType
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountLoginCallback
import com.ralbetec.jalnoren.overseas.account.ui.callback.MailCaptchaType
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogModifyPasswordBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.StringUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.ViewUtil
import com.ralbetec.jalnoren.overseas.account.ui.widget.SendCodeCallback

/**
 * 修改密码 / 忘记密码 / 验证码登录弹窗 (written from its callers: AccountUIImplX.modifyPassword, the
 * log-in dialog's forgot-password link and its code check for a new device). Types are
 * [ModifyPasswordDialogType]: 3 forgot and 4 change (the signed-in e-mail, fixed) mail a code and set
 * a new password; 5 logs in with the mailed code. A code is required; a new password needs 8-16
 * letters and digits, typed twice alike.
 */
class ModifyPasswordDialog(private val hostContext: Context, private val enterInfo: EnterInfoBean) :
    BaseRequestDialog(hostContext) {

    private val binding = AccountOverseasDialogModifyPasswordBinding.inflate(layoutInflater)
    private val type = enterInfo.modifyPasswordDialogType
    /**
     * Computed once from the constructor's enterInfo, so later changes to the type on enterInfo do
     * not reach this dialog.
     */
    private val isCaptchaLogin = type == ModifyPasswordDialogType.TYPE_CAPTCHA_LOGIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("修改密码弹窗展示")
        setContentView(binding.root)
        binding.tvConfirm.background = DrawableUtil.createConformDrawable(context)
        binding.tvBack.background = DrawableUtil.createCancelDrawable(context)
        binding.tvTopTip.setText(
            when (type) {
                ModifyPasswordDialogType.TYPE_FORGET_PASSWORD -> R.string.account_overseas_forget_password
                ModifyPasswordDialogType.TYPE_CAPTCHA_LOGIN -> R.string.account_overseas_captcha_login_title
                else -> R.string.account_overseas_modify_password_title
            }
        )
        enterInfo.email?.let { binding.etEmail.setText(it) }
        // Changing the password is for the signed-in e-mail only; a code log-in keeps the typed one.
        if (type != ModifyPasswordDialogType.TYPE_FORGET_PASSWORD) binding.etEmail.isEnabled = false
        // Only the password fields are hidden; confirm() skips their checks for this type because
        // its captcha branch comes first in the when.
        if (isCaptchaLogin) {
            binding.etPassword1.visibility = View.GONE
            binding.etPassword2.visibility = View.GONE
        }
        showError(null)
        // Code log-in asks for a COMMON code; forget and change both ask for FORGET_PASSWORD,
        // matching the resetPassword call confirm() makes for them.
        binding.etCode.initCaptchaType(
            if (isCaptchaLogin) MailCaptchaType.COMMON else MailCaptchaType.FORGET_PASSWORD,
            object : SendCodeCallback {
                override fun onStartSend() {
                    AnalysisHelper.reportModifyPwdDialogClickEvent("发送验证码")
                }

                // Read when the user taps send and trimmed like in confirm(), so the code goes to
                // whatever the field holds at that moment.
                override fun getEmailAddress(): String = binding.etEmail.getText().trim()

                override fun onSendSuccess() {
                    AnalysisHelper.reportModifyPwdDialogExploreEvent("验证码已发送")
                }

                override fun onSendFail(errMsg: String?) {
                    // A null or empty message hides the error row rather than showing a blank one.
                    showError(errMsg)
                }
            })
        bindClick(binding.vClose) {
            AnalysisHelper.reportModifyPwdDialogClickEvent("关闭")
            // Goes through the cancel() override below, so enterInfo.callCancel() runs.
            cancel()
        }
        bindClick(binding.tvBack) {
            AnalysisHelper.reportModifyPwdDialogClickEvent("返回")
            // For change-password, Back cancels and so reaches callCancel; for the other types it
            // reopens LoginDialog with the same enterInfo and only dismisses, so callCancel is not
            // called.
            if (type == ModifyPasswordDialogType.TYPE_MODIFY_PASSWORD) {
                cancel()
            } else {
                LoginDialog(hostContext, enterInfo).show()
                dismiss()
            }
        }
        bindClick(binding.tvConfirm) { confirm() }
    }

    override fun show() {
        super.show()
        ViewUtil.adapterViewWidthBoth(binding.tvBack, binding.tvConfirm)
        // Forget-password has its own exposure event; change and code log-in both report the
        // modify event with "输入".
        if (type == ModifyPasswordDialogType.TYPE_FORGET_PASSWORD) AnalysisHelper.reportForgetPwdDialogExploreEvent()
        else AnalysisHelper.reportModifyPwdDialogExploreEvent("输入")
    }

    private fun confirm() {
        AnalysisHelper.reportModifyPwdDialogClickEvent("确认")
        val email = binding.etEmail.getText().trim()
        val code = binding.etCode.getText().trim()
        // Unlike the e-mail and the code, the password is not trimmed, so spaces typed around it
        // are checked and compared as they are.
        val password = binding.etPassword1.getText()
        // Checks run top to bottom and only the first failure is shown: e-mail format, a non-empty
        // code, then either the code log-in or the two password checks; e.g. a bad e-mail with an
        // empty code reports only the e-mail error.
        when {
            !StringUtil.matcherEmail(email) -> showError(context.getString(R.string.account_overseas_error_email_format))
            code.isEmpty() -> showError(context.getString(R.string.account_overseas_error_code_empty))
            isCaptchaLogin -> {
                showError(null)
                showLoading { }
                // Sends enterInfo.pwd, which RegisterDialog stores before registering, since the
                // password fields are hidden for this type.
                JalnoRenAccountRequestRuntime.loginEmail(email, enterInfo.pwd, code, object : JalnoRenAccountLoginCallback {
                    override fun onSuccess() {
                        Utils.runOnUiThread {
                            hideLoading()
                            LoginSuccessDialog(hostContext, enterInfo).show()
                            dismiss()
                        }
                    }

                    override fun onError(errorType: String?, message: String?) {
                        Utils.runOnUiThread {
                            hideLoading()
                            // Prefers the server message; if it is null or empty the errorType
                            // string is shown, and if both are empty showError hides the row.
                            showError(if (message.isNullOrEmpty()) errorType else message)
                        }
                    }

                    override fun onNeedSmsCodeCheckLogin() {
                        // Only stops loading; the dialog stays open, and the error row stays
                        // cleared from before the request.
                        Utils.runOnUiThread { hideLoading() }
                    }

                    override fun onApplyDelete(message: String) {
                        Utils.runOnUiThread {
                            hideLoading()
                            // Shows the delete dialog on top but leaves this dialog open.
                            AccountApplyDeleteDialog(hostContext, email).show()
                        }
                    }
                })
            }
            !StringUtil.matcherNumberOrLetter(password) ->
                showError(context.getString(R.string.account_overseas_error_password_format))
            password != binding.etPassword2.getText() ->
                showError(context.getString(R.string.account_overseas_error_password_differ))
            else -> {
                showError(null)
                showLoading { }
                // The forget and change types both reset through this one call, using the typed
                // e-mail, the new password and the code.
                JalnoRenAccountRequestRuntime.resetPassword(email, password, code, object : RequestCallback<Any> {
                    override fun onSuccess(data: Any) {
                        AnalysisHelper.reportModifyPwdDialogResultEvent(true)
                        Utils.runOnUiThread {
                            hideLoading()
                            ModifyPasswordSuccessDialog(hostContext, enterInfo).show()
                            dismiss()
                        }
                    }

                    override fun onFail(msg: String?) {
                        AnalysisHelper.reportModifyPwdDialogResultEvent(false, msg)
                        Utils.runOnUiThread {
                            hideLoading()
                            showError(msg)
                        }
                    }
                })
            }
        }
    }

    private fun showError(message: String?) {
        binding.tvError.text = message
        // Empty is treated like null; each call shows exactly one of the error text and its
        // spacer.
        binding.tvError.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vErrorSpace.visibility = if (message.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun cancel() {
        super.cancel()
        // Runs after the framework cancel. Only cancel paths report to enterInfo; a dismiss()
        // after a success or after switching to another dialog does not.
        enterInfo.callCancel()
    }

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("修改密码弹窗关闭")
    }
}
