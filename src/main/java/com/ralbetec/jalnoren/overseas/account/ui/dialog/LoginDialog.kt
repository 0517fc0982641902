package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreThirdAuthRuntime
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.bean.ModifyPasswordDialogType
import com.ralbetec.jalnoren.overseas.account.ui.bean.RegisterDialogType
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogLoginBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.helper.LoginHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.NetworkUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.StringUtil
import unnamed.DialogAccountRunnable
import unnamed.DialogActionRunnable
import unnamed.HostCall
import unnamed.HostLambda
import unnamed.ShowBannerRunnable

/**
 * 邮箱登录弹窗 (written from its callers: AccountUIImplX.login, LoginDialogLoginCallback,
 * LoginDialogThirdLoginCallback). E-mail and password go to the account server; its answers come
 * back through the callbacks' runnables to [onHostCall]. Register and forgot-password hand the
 * same [enterInfo] on, so the caller hears one result from whichever dialog ends the flow; close
 * or back answers cancel.
 */
class LoginDialog(private val hostContext: Context, private val enterInfo: EnterInfoBean) :
    BaseRequestDialog(hostContext), HostCall {

    private val binding = AccountOverseasDialogLoginBinding.inflate(layoutInflater)
    private var cancellationSignal: CancellationSignal? = null
    private var email = ""

    /** The page the dialog was opened on: the order check after a login shows its dialog there. */
    val returnValue: Context
        get() = hostContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("账号登录弹窗展示")
        setContentView(binding.root)
        binding.tvLogin.background = DrawableUtil.createConformDrawable(context)
        enterInfo.email?.let { binding.etEmail.setText(it) }
        enterInfo.pwd?.let { binding.etPassword.setText(it) }
        showError(null)
        val entry = AccountCoreThirdAuthRuntime.entry
        if (entry == null) {
            binding.layoutThirdLogin.visibility = View.GONE
        } else {
            binding.vThirdLoginIcon.setImageResource(entry.logoResId)
            binding.tvThirdLoginTip.setText(entry.tipResId)
        }
        bindClick(binding.vClose) {
            AnalysisHelper.reportLoginDialogClickEvent("关闭")
            cancel()
        }
        bindClick(binding.tvLogin) { login() }
        bindClick(binding.layoutThirdLogin) { thirdLogin() }
        bindClick(binding.tvForgetPassword) {
            AnalysisHelper.reportLoginDialogClickEvent("忘记密码")
            enterInfo.email = binding.etEmail.getText().trim()
            enterInfo.modifyPasswordDialogType = ModifyPasswordDialogType.TYPE_FORGET_PASSWORD
            ModifyPasswordDialog(hostContext, enterInfo).show()
            dismiss()
        }
        bindClick(binding.tvLoginTip) {
            AnalysisHelper.reportLoginDialogClickEvent("注册")
            enterInfo.modifyPasswordDialogType = RegisterDialogType.TYPE_REGISTER_LOGIN
            RegisterDialog(hostContext, enterInfo).show()
            dismiss()
        }
    }

    override fun show() {
        super.show()
        AnalysisHelper.reportLoginDialogExploreEvent()
    }

    private fun login() {
        AnalysisHelper.reportLoginDialogClickEvent("登录")
        val inputEmail = binding.etEmail.getText().trim()
        val password = binding.etPassword.getText()
        when {
            !NetworkUtil.isNetActive(context) -> showError(context.getString(R.string.account_overseas_error_no_net))
            !StringUtil.matcherEmail(inputEmail) ->
                showError(context.getString(R.string.account_overseas_error_email_format))
            !StringUtil.matcherNumberOrLetter(password) ->
                showError(context.getString(R.string.account_overseas_error_password_format))
            else -> {
                showError(null)
                email = inputEmail
                enterInfo.email = inputEmail
                enterInfo.pwd = password
                showLoading { }
                JalnoRenAccountRequestRuntime.loginEmail(inputEmail, password, null, LoginDialogLoginCallback(this, inputEmail))
            }
        }
    }

    private fun thirdLogin() {
        AnalysisHelper.reportLoginDialogClickEvent("Google登录")
        if (!NetworkUtil.isNetActive(context)) {
            showError(context.getString(R.string.account_overseas_error_no_net))
            return
        }
        showError(null)
        val signal = CancellationSignal()
        cancellationSignal = signal
        showLoading { signal.cancel() }
        AccountCoreThirdAuthRuntime.login(hostContext, signal, LoginDialogThirdLoginCallback(this))
    }

    /** A Google sign-in went through: the store's orders are checked and the welcome shows. */
    fun handleThirdLoginSuccess() {
        LoginHelper.checkOrder(returnValue)
        Utils.runOnUiThread {
            hideLoading()
            LoginSuccessDialog(hostContext, enterInfo).show()
        }
    }

    /** The answers LoginDialogLoginCallback and LoginDialogThirdLoginCallback post to the UI thread. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        val task = HostLambda.current()
        hideLoading()
        when (from) {
            // 1: e-mail log-in, 2: Google: the account waits for deletion; it may be withdrawn.
            DialogAccountRunnable::class.java ->
                AccountApplyDeleteDialog(hostContext, task.arg(1) as? String ?: email).show()
            DialogActionRunnable::class.java -> when (which) {
                2 -> {
                    // A new device: the server asks for the e-mail code before it lets the account in.
                    enterInfo.email = email
                    enterInfo.modifyPasswordDialogType = ModifyPasswordDialogType.TYPE_CAPTCHA_LOGIN
                    ModifyPasswordDialog(hostContext, enterInfo).show()
                    dismiss()
                }
                3 -> {
                    LoginSuccessDialog(hostContext, enterInfo).show()
                    dismiss()
                }
                4 -> showError(context.getString(R.string.account_overseas_login_fail))
                else -> Unit // 5: the Google sign-in was cancelled; the dialog stays
            }
            // 19: the server refused the log-in (a wrong password, an unknown e-mail, no network).
            ShowBannerRunnable::class.java -> {
                val message = task.arg(3) as? String
                showError(if (message.isNullOrEmpty()) context.getString(R.string.account_overseas_login_fail) else message)
            }
        }
        return null
    }

    private fun showError(message: String?) {
        binding.tvError.text = message
        binding.tvError.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vErrorSpace.visibility = if (message.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /** Close, back or a touch outside: the caller hears cancel and a pending Google sign-in stops. */
    override fun cancel() {
        super.cancel()
        cancellationSignal?.cancel()
        enterInfo.callCancel()
    }

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("账号登录弹窗关闭")
    }
}
