/*
 * Runs one sign-up form whose behaviour hangs on the type read from enterInfo. The type picks the
 * title, whether the log-in link shows, where Back leads, and whether the request registers the
 * e-mail or links it. register() checks the network and the form in a fixed order and stores the
 * e-mail and password on the shared enterInfo. It then sends one callback object to either
 * request, and results come back through Utils.runOnUiThread. Success hands over to
 * RegisterVerifyEmailDialog, while failure stays in the error row.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.bean.RegisterDialogType
import com.ralbetec.jalnoren.overseas.account.ui.bean.RegisterParam
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountRegisterCallback
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogRegisterBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.NetworkUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.StringUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.ViewUtil

/**
 * 邮箱注册 / 绑定邮箱弹窗 (written from its callers: AccountUIImplX.register and bindEmail, the
 * log-in dialog's sign-up link). Types are [RegisterDialogType]: 0 register, 1 register opened from
 * the log-in dialog (back returns there), 2 link an e-mail to the signed-in account. The server
 * mails a link; [RegisterVerifyEmailDialog] then waits for it and logs in. The agreement must be
 * ticked; the e-mail needs an '@', the password 8-16 letters and digits, typed twice alike.
 */
class RegisterDialog(private val hostContext: Context, private val enterInfo: EnterInfoBean) :
    BaseRequestDialog(hostContext) {

    private val binding = AccountOverseasDialogRegisterBinding.inflate(layoutInflater)
    /**
     * Reads the same enterInfo field that ModifyPasswordDialog uses, compared here against
     * RegisterDialogType values.
     */
    private val type = enterInfo.modifyPasswordDialogType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("注册弹窗展示")
        setContentView(binding.root)
        binding.tvConfirm.background = DrawableUtil.createConformDrawable(context)
        binding.tvBack.background = DrawableUtil.createCancelDrawable(context)
        binding.tvTopTip.setText(
            if (type == RegisterDialogType.TYPE_REGISTER_BIND) R.string.account_overseas_bind_email_title
            else R.string.account_overseas_register_title
        )
        // The server mails a link to confirm the address; no code is typed here.
        binding.etCode.visibility = View.GONE
        // Shown only for TYPE_REGISTER; the type opened from log-in reaches LoginDialog through
        // Back instead.
        binding.tvLoginTip.visibility =
            if (type == RegisterDialogType.TYPE_REGISTER) View.VISIBLE else View.GONE
        enterInfo.email?.let { binding.etEmail.setText(it) }
        // isSelected is the state register() checks; the cast below copies it into isChecked only
        // when vCheck is a CompoundButton, and does nothing otherwise.
        binding.vCheck.isSelected = AccountCoreRuntime.get().uiHostDelegateProvider.isLoginPrivacyDefaultChecked()
        (binding.vCheck as? android.widget.CompoundButton)?.isChecked = binding.vCheck.isSelected
        showError(null)
        bindClick(binding.layoutCheckBox) {
            // Toggles isSelected and copies it the same way, so both states stay in step.
            binding.vCheck.isSelected = !binding.vCheck.isSelected
            (binding.vCheck as? android.widget.CompoundButton)?.isChecked = binding.vCheck.isSelected
        }
        bindClick(binding.vClose) {
            AnalysisHelper.reportRegisterDialogClickEvent("关闭")
            cancel()
        }
        bindClick(binding.tvBack) {
            AnalysisHelper.reportRegisterDialogClickEvent("返回")
            // Only the type opened from log-in goes back to LoginDialog; register and bind cancel,
            // which also calls enterInfo.callCancel().
            if (type == RegisterDialogType.TYPE_REGISTER_LOGIN) toLogin() else cancel()
        }
        bindClick(binding.tvLoginTip) {
            AnalysisHelper.reportRegisterDialogClickEvent("去登录")
            toLogin()
        }
        bindClick(binding.tvConfirm) { register() }
    }

    override fun show() {
        super.show()
        ViewUtil.adapterViewWidthBoth(binding.tvBack, binding.tvConfirm)
        AnalysisHelper.reportRegisterDialogExploreEvent()
    }

    private fun toLogin() {
        // Opens the log-in dialog with the same enterInfo, then only dismisses, so callCancel is
        // not called.
        LoginDialog(hostContext, enterInfo).show()
        dismiss()
    }

    private fun register() {
        AnalysisHelper.reportRegisterDialogClickEvent("确认")
        val email = binding.etEmail.getText().trim()
        // Not trimmed, unlike the e-mail, so any surrounding spaces are part of the checked and
        // compared password.
        val password = binding.etPassword1.getText()
        when {
            // The network check comes first and the agreement check last, and only the first
            // failure is shown; e.g. an unticked box with a bad e-mail reports only the e-mail
            // error.
            !NetworkUtil.isNetActive(context) -> showError(context.getString(R.string.account_overseas_error_no_net))
            !StringUtil.matcherEmail(email) -> showError(context.getString(R.string.account_overseas_error_email_format))
            !StringUtil.matcherNumberOrLetter(password) ->
                showError(context.getString(R.string.account_overseas_error_password_format))
            password != binding.etPassword2.getText() ->
                showError(context.getString(R.string.account_overseas_error_password_differ))
            !binding.vCheck.isSelected -> showError(context.getString(R.string.account_overseas_error_agree_privacy))
            else -> {
                showError(null)
                // Stored before the request and kept even if it fails; ModifyPasswordDialog fills
                // its e-mail field from enterInfo.email and its code log-in sends enterInfo.pwd.
                enterInfo.email = email
                enterInfo.pwd = password
                showLoading { }
                val callback = object : JalnoRenAccountRegisterCallback {
                    override fun onSuccess() {
                        AnalysisHelper.reportRegisterDialogResultEvent(true)
                        Utils.runOnUiThread {
                            hideLoading()
                            // The verify dialog gets the e-mail and password both as a
                            // RegisterParam and through enterInfo.
                            RegisterVerifyEmailDialog(hostContext, RegisterParam.buildEmail(email, password), enterInfo).show()
                            dismiss()
                        }
                    }

                    override fun onError(errorType: String?, message: String?) {
                        AnalysisHelper.reportRegisterDialogResultEvent(false, message)
                        Utils.runOnUiThread {
                            hideLoading()
                            // Uses the server message first, then errorType; if both are empty,
                            // the row hides.
                            showError(if (message.isNullOrEmpty()) errorType else message)
                        }
                    }
                }
                // One callback serves both calls, so bind and register both lead to the same
                // verify dialog on success.
                if (type == RegisterDialogType.TYPE_REGISTER_BIND) {
                    JalnoRenAccountRequestRuntime.bindEmail(email, password, callback)
                } else {
                    JalnoRenAccountRequestRuntime.registerEmail(email, password, callback)
                }
            }
        }
    }

    private fun showError(message: String?) {
        binding.tvError.text = message
        binding.tvError.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vErrorSpace.visibility = if (message.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun cancel() {
        super.cancel()
        // Only cancel notifies enterInfo; the dismissals after success or in toLogin() do not.
        enterInfo.callCancel()
    }

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("注册弹窗关闭")
    }
}
