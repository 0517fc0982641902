/*
 * Connects the account UI's email binding, registration, login, password reset, code sending and
 * logout to the presenter-based network calls, and turns presenter results into calls on the
 * caller's callback. Most public methods first ask the account backend to resolve a domain for the
 * email through requestDomain, and only then build a fresh presenter and send the request. A
 * failure at that step goes straight to the caller. Errors whose errType is "Login" also pass
 * through handleCommonError. The only shared state is a per-mail-type count of successful code
 * sends.
 */
package com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime

import android.text.TextUtils
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.base.interfaces.callback.ICallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack
import com.ralbetec.android.account.personalcenter.mvp.model.ModifyModel
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.LogoutPersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.ModifyPersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.SmsCodePersonalCenterPresenter
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LoginResultManger
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountLoginCallback
import com.ralbetec.jalnoren.overseas.account.ui.callback.JalnoRenAccountRegisterCallback

internal object JalnoRenAccountRequestRuntime {

    /**
     * Maps a mailType to the number of successful sends so far, and sendCode passes the stored
     * number to sendEmailCaptcha. Nothing in this object ever removes or resets an entry, so the
     * counts last as long as the object does.
     */
    private val sendCounts = HashMap<Int, Int>()

    /**
     * Starts with allowRedirectRetry set to true, so one domain-redirect retry is allowed.
     */
    fun bindEmail(email: String, password: String, callback: JalnoRenAccountRegisterCallback) {
        bindEmailInner(email, password, callback, true)
    }

    /**
     * The retry call passes false, which caps each public bindEmail call at two requests and stops
     * redirects from recursing without end.
     */
    private fun bindEmailInner(
        email: String,
        password: String,
        callback: JalnoRenAccountRegisterCallback,
        allowRedirectRetry: Boolean
    ) {
        SmsCodePersonalCenterPresenter().bindEmail(email, password, object : EmptyCommonCallback(), ISmsCodeCallBack {
            override fun sendSmsCodeSuccess(info: String?) {
                callback.onSuccess()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                LogManager.log("Register resend email fullErrorInfo, type=email, errorType=${error.errType}, message=${safeMessage(error)}")
                // A redirect is followed only on the first attempt. The error's message is parsed
                // as a UserBean JSON, and its domain is applied through updateDomainSuffix before
                // the bind is sent again. For example, if the first attempt fails with
                // "RedirectDomain" and a domain is present, the suffix is updated and the request
                // is sent again with false; a second "RedirectDomain" error is then reported to
                // the caller.
                if (TextUtils.equals(error.errType, "RedirectDomain") && allowRedirectRetry) {
                    try {
                        val userBean = GsonUtils.fromJson(error.message, UserBean::class.java)
                        val redirectDomain = userBean?.domain
                        if (!redirectDomain.isNullOrEmpty()) {
                            AccountCoreRuntime.get().accountBackend.updateDomainSuffix(redirectDomain)
                            bindEmailInner(email, password, callback, false)
                            return
                        }
                    } catch (ignored: Throwable) {
                        // fall through and report the original error
                    }
                }
                callback.onError(error.errType, safeMessage(error))
            }

            override fun smsCheckPass() {
            }
        })
    }

    /**
     * Unlike bindEmail, this has no redirect retry and no handleCommonError step, so every
     * presenter error goes straight to callback.onError.
     */
    fun registerEmail(email: String, password: String, callback: JalnoRenAccountRegisterCallback) {
        AccountCoreRuntime.get().accountBackend.requestDomain(email, object : RequestCallback<String> {
            // The resolved value in data is not read; success here only allows the register
            // request to go ahead.
            override fun onSuccess(data: String) {
                SmsCodePersonalCenterPresenter().registerEmail(email, password, object : EmptyCommonCallback(), ISmsCodeCallBack {
                    override fun sendSmsCodeSuccess(info: String?) {
                        callback.onSuccess()
                    }

                    override fun fullErrorInfo(error: ErrorEntity) {
                        LogManager.log("Register resend email fullErrorInfo, type=email, errorType=${error.errType}, message=${safeMessage(error)}")
                        callback.onError(error.errType, safeMessage(error))
                    }

                    override fun smsCheckPass() {
                    }
                })
            }

            override fun onFail(msg: String?) {
                // A null error type lets the caller tell a domain-resolution failure apart from an
                // error reported by the server.
                callback.onError(null, msg)
            }
        })
    }

    fun loginEmail(email: String, password: String?, captcha: String?, callback: JalnoRenAccountLoginCallback) {
        AccountCoreRuntime.get().accountBackend.requestDomain(email, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                LoginPersonalCenterPresenter().loginEmail(email, password, captcha, object : EmptyCommonCallback(), ILoginCallBack {
                    override fun loginSuccess(userBean: UserBean) {
                        // The caller's onSuccess runs inside the lambda given to
                        // onLoginStateChange, so it fires only when that lambda is invoked.
                        LoginResultManger.onLoginStateChange {
                            callback.onSuccess()
                        }
                    }

                    override fun redirectDomain(domain: String?) {
                    }

                    override fun needBindPhone(message: String?) {
                        needBindPhone()
                    }

                    override fun accountApplyDelete(message: String?) {
                        // A null message is passed on as an empty string, because onApplyDelete
                        // takes a non-null value.
                        callback.onApplyDelete(message.orEmpty())
                    }

                    override fun needSmsCodeCheckLogin() {
                        callback.onNeedSmsCodeCheckLogin()
                    }

                    override fun seviceDeleting(message: String?) {
                    }

                    override fun needBindPhone() {
                    }

                    override fun unRegister(message: String?) {
                    }

                    override fun fullErrorInfo(error: ErrorEntity) {
                        // handleCommonError runs first, so an errType "Login" error updates the
                        // login state and may show a toast, and the caller still gets onError
                        // after that.
                        handleCommonError(error)
                        callback.onError(error.errType, safeMessage(error))
                    }
                })
            }

            override fun onFail(msg: String?) {
                callback.onError(null, msg)
            }
        })
    }

    fun resetPassword(email: String, password: String, captcha: String, callback: RequestCallback<Any>) {
        AccountCoreRuntime.get().accountBackend.requestDomain(email, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                val presenter = ModifyPersonalCenterPresenter()
                // Each reset builds a new ModifyModel whose modifyService comes from BBNetwork. It
                // is set on the presenter before resetPasswordByEmail is called.
                val modifyModel = ModifyModel().also {
                    it.modifyService = BBNetwork.getInstance().create(ModifyModel.ModifyService::class.java)
                }
                presenter.model = modifyModel
                presenter.resetPasswordByEmail(email, password, captcha, object : EmptyCommonCallback(), IModifyCallBack {
                    override fun modifySuccess() {
                        // Here onLoginStateChange gets no lambda, and onSuccess("") is called
                        // straight after it rather than being deferred as in login and logout.
                        LoginResultManger.onLoginStateChange()
                        callback.onSuccess("")
                    }

                    override fun fullErrorInfo(error: ErrorEntity) {
                        handleCommonError(error)
                        callback.onFail(safeMessage(error))
                    }
                })
            }

            override fun onFail(msg: String?) {
                callback.onFail(msg)
            }
        })
    }

    fun sendCode(email: String, mailType: Int, callback: RequestCallback<Any>) {
        AccountCoreRuntime.get().accountBackend.requestDomain(email, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                // The count is read before the request, so the first send for a mailType uses 0.
                val sendCount = sendCounts[mailType] ?: 0
                SmsCodePersonalCenterPresenter().sendEmailCaptcha(
                    email,
                    mailType,
                    sendCount,
                    object : EmptyCommonCallback(), ISmsCodeCallBack {
                        override fun sendSmsCodeSuccess(info: String?) {
                            // This stores the count read before the request plus one, and only on
                            // success. For example, successful sends of type 2 use counts 0 and
                            // then 1, leaving 2 stored. A failed send leaves the count unchanged.
                            sendCounts[mailType] = sendCount + 1
                            callback.onSuccess("")
                        }

                        override fun fullErrorInfo(error: ErrorEntity) {
                            handleCommonError(error)
                            callback.onFail(safeMessage(error))
                        }

                        override fun smsCheckPass() {
                        }
                    }
                )
            }

            override fun onFail(msg: String?) {
                callback.onFail(msg)
            }
        })
    }

    fun logout(callback: RequestCallback<Any>) {
        // Logout needs no domain lookup, so the presenter is called directly.
        LogoutPersonalCenterPresenter().logout(object : EmptyCommonCallback(), ILogoutCallBack {
            override fun logoutSuccess() {
                LoginResultManger.onLoginStateChange {
                    callback.onSuccess("")
                }
            }

            override fun deleteAccountSuccess() {
            }

            // The login state changes even when logout fails, and the caller's onFail runs inside
            // that change's lambda.
            override fun fullErrorInfo(error: ErrorEntity) {
                handleCommonError(error)
                LoginResultManger.onLoginStateChange {
                    callback.onFail(safeMessage(error))
                }
            }
        })
    }

    private fun handleCommonError(error: ErrorEntity) {
        // Only an exact "Login" errType is handled; any other type passes through with no side
        // effect. A toast is shown only when errMsg is non-null.
        if (error.errType == "Login") {
            LoginResultManger.onLoginStateChange(false, true) {
                error.errMsg?.let {
                    AccountCoreRuntime.get().uiHostDelegateProvider.showToast(it)
                }
            }
        }
    }

    private fun safeMessage(error: ErrorEntity): String? {
        // Prefers errMsg and falls back to message when errMsg is null or empty. For example,
        // errMsg "" with message "timeout" returns "timeout"; if both are null, the result is
        // null.
        return if (!error.errMsg.isNullOrEmpty()) error.errMsg else error.message
    }

    /**
     * Gives a no-op base for ICallBack, so each anonymous callback above extends it and implements
     * only its specific interface. The specific interfaces' methods, including fullErrorInfo, are
     * overridden in those anonymous objects.
     */
    open class EmptyCommonCallback : ICallBack {
        override fun showLoadingDialog() {
        }

        override fun hideLoadingDialog() {
        }

        override fun needSmsCodeCheckLogin() {
        }

        override fun fail(error: ErrorEntity) {
        }

        override fun reLogin() {
        }

        override fun onAfter() {
        }

        override fun fullErrorInfo(entity: ErrorEntity) {
        }

        /**
         * This is the only member here that does anything: it forwards presenter toasts to the
         * host UI delegate.
         */
        override fun showToast(msg: String?) {
            AccountCoreRuntime.get().uiHostDelegateProvider.showToast(msg)
        }
    }
}
