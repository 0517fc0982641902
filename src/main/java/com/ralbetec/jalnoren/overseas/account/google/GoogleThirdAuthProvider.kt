/*
 * Signs a user in with Google through Android Credential Manager, then trades the returned ID
 * token for an app session. Both public entry points go through startLogin, which asks for a
 * Google ID credential and, on any error other than cancellation, retries with the Sign in with
 * Google option. Any credential returned goes to handleSignIn, which extracts the ID token,
 * reports onAuthorize and starts tryLogin. tryLogin logs in through the presenter, follows one
 * domain redirect, and leaves other failures to dispatchError, which maps them onto the
 * ThirdAuthCallback.
 */
package com.ralbetec.jalnoren.overseas.account.google

import android.app.Activity
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.base.interfaces.callback.ICallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LoginResultManger
import com.ralbetec.jalnoren.overseas.account.core.ports.ThirdAuthCallback
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ThirdAuthProvider
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime
import java.util.concurrent.Executors

/**
 * Google OneTap 授权实现
 */
class GoogleThirdAuthProvider @JvmOverloads constructor(
    private val appContext: Context,
    private val config: GoogleThirdAuthConfig = GoogleThirdAuthConfig()
) : ThirdAuthProvider {

    override val loginTipResId: Int
        get() = config.loginTipResId

    override val logoResId: Int
        get() = config.logoResId

    /**
     * The executor is a single thread held by the companion object, so results from every instance
     * of this provider are delivered one at a time, in order.
     */
    private companion object {
        private val callbackExecutor = Executors.newSingleThreadExecutor()
    }

    override fun login(
        context: Context,
        cancellationSignal: CancellationSignal,
        callback: ThirdAuthCallback
    ) {
        startLogin(
            context = context,
            cancellationSignal = cancellationSignal,
            callback = callback,
            autoLogin = false
        )
    }

    override fun silentLogin(
        context: Context,
        cancellationSignal: CancellationSignal,
        callback: ThirdAuthCallback
    ) {
        startLogin(
            context = context,
            cancellationSignal = cancellationSignal,
            callback = callback,
            autoLogin = true
        )
    }

    private fun startLogin(
        context: Context,
        cancellationSignal: CancellationSignal,
        callback: ThirdAuthCallback,
        autoLogin: Boolean
    ) {
        // autoLogin changes only the log text here and the auto-select flag on the Google ID
        // option below.
        if (autoLogin) {
            LogManager.log("开始静默获取google账号数据")
        } else {
            LogManager.log("开始获取google账号数据")
        }
        // The web client ID is looked up by resource name at runtime; getIdentifier returns 0 when
        // no such string resource exists, which becomes an empty string and is rejected just below
        // with the error type ClientId.
        val serverClientId =
            appContext.resources.getIdentifier("default_web_client_id", "string", appContext.packageName).let {
                if (it == 0) ""
                else appContext.getString(it)
            }
        if (serverClientId.isEmpty()) {
            callback.onError("ClientId", "default_web_client_id not found")
            return
        }
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(serverClientId)
            .setAutoSelectEnabled(autoLogin)
            .build()
        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // Resources come from appContext, but the credential UI needs the caller's context to be
        // an Activity; any other context fails here with the error type Context before Credential
        // Manager is called.
        val activity: Activity? = context as? Activity
        if (activity == null) {
            callback.onError("Context", "Activity context required")
            return
        }

        val credentialManager: CredentialManager = CredentialManager.create(context)
        // Callbacks run on a shared single-thread executor, so ThirdAuthCallback methods
        // are invoked off the main thread.
        credentialManager.getCredentialAsync(activity, request, cancellationSignal,
            callbackExecutor,
            object :
                CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                // A user cancellation ends the flow with onCancel, while every other error, such
                // as having no matching credential, is logged and not forwarded; a second request
                // is made with the Sign in with Google option, using the same signal and callback.
                override fun onError(e: GetCredentialException) {
                    LogManager.log("Filter 获取google账号数据失败，" + e.type + "_" + e.message)
                    if (e is GetCredentialCancellationException) {
                        callback.onCancel()
                    } else {
                        signInWidthGoogleSignOption(
                            context,
                            credentialManager,
                            cancellationSignal,
                            callback
                        )
                    }
                }

                override fun onResult(result: GetCredentialResponse) {
                    LogManager.log("Filter 获取google账号数据成功")
                    handleSignIn(result, callback)
                }
            }
        )
    }

    /**
     * This second attempt is the last one: its errors go straight to the callback, with
     * cancellation again mapped to onCancel. The client ID is looked up again without the empty
     * check, but startLogin has already checked the same resource.
     */
    private fun signInWidthGoogleSignOption(
        context: Context,
        credentialManager: CredentialManager,
        cancellationSignal: CancellationSignal,
        callback: ThirdAuthCallback
    ) {
        val serverClientId =
            appContext.resources.getIdentifier("default_web_client_id", "string", appContext.packageName).let {
                if (it == 0) ""
                else appContext.getString(it)
            }
        val googleIdOption = GetSignInWithGoogleOption.Builder(serverClientId).build()
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        credentialManager.getCredentialAsync(
            context,
            request,
            cancellationSignal,
            callbackExecutor,
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onError(e: GetCredentialException) {
                    if (e is GetCredentialCancellationException) {
                        callback.onCancel()
                    } else {
                        callback.onError(e.type, e.message)
                    }
                }

                override fun onResult(result: GetCredentialResponse) {
                    handleSignIn(result, callback)
                }
            }
        )
    }

    /**
     * The method returns early only when a Google ID token parses successfully. A passkey, a
     * password, another custom type or a parse failure all fall through to the single error at the
     * end, so the callback gets exactly one outcome from this method.
     */
    private fun handleSignIn(result: GetCredentialResponse, callback: ThirdAuthCallback) {
        // Handle the successfully returned credential.
        when (val credential = result.credential) {
            // Passkeys and passwords are not supported; they end in the type error below.
            is PublicKeyCredential -> {
            }

            is PasswordCredential -> {
            }

            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)
                        // onAuthorize fires as soon as the Google credential is parsed, before the
                        // backend login, so callers see it first and then onSuccess or onError.
                        callback.onAuthorize()
                        // You can use the members of googleIdTokenCredential directly for UX
                        // purposes, but don't use them to store or control access to user
                        // data. For that you first need to validate the token:
                        // pass googleIdTokenCredential.getIdToken() to the backend server.
                        val idToken = googleIdTokenCredential.idToken
                        LogManager.log("获取google账号数据成功，开始进行登录")
                        // tryLogin always starts here with autoLogin true, whether the flow began
                        // as login or silentLogin; in tryLogin the flag only decides whether a
                        // domain redirect may be followed.
                        tryLogin(idToken, callback, true)
                        return
                    } catch (e: GoogleIdTokenParsingException) {
                        LogManager.log("Received an invalid google id token response" + e.message)
                    }
                } else {
                    LogManager.log("Unexpected type of credential")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                LogManager.log("Unexpected type of credential")
            }
        }
        LogManager.log("获取google账号数据失败，类型错误")
        callback.onError("Unknown", "Unexpected type of credential")
    }

    /**
     * Each call builds a new presenter and an anonymous callback; success is reported only after
     * LoginResultManger.onLoginStateChange runs its block.
     */
    private fun tryLogin(idToken: String, callback: ThirdAuthCallback, autoLogin: Boolean) {
        LoginPersonalCenterPresenter()
            .loginGoogle(idToken, object : AdapterLoginGoogleCallback() {
                override fun loginSuccess(data: UserBean?) {
                    LoginResultManger.onLoginStateChange {
                        callback.onSuccess()
                    }
                }

                // The overridden base method has an empty body, so all error handling happens in
                // the lines after it.
                override fun fullErrorInfo(error: ErrorEntity) {
                    super.fullErrorInfo(error)
                    LogManager.log(error.message + " + " + error.errType)
                    //1.域名错误，更换服务器
                    if (error.errType == "RedirectDomain" && autoLogin) {
                        val userBean =
                            error.message?.let {
                                AccountCoreRuntime.get().sessionStore
                                    .deserializeUserInfo(it)
                            }
                        val domain = AccountCoreRuntime.get().sessionStore.getDomain(userBean)
                        if (domain?.isNotEmpty() == true) {
                            AccountCoreRuntime.get().accountBackend.updateDomainSuffix(domain)
                            tryLogin(idToken, callback, false)
                            return
                        }
                    }
                    dispatchError(error, callback)
                }

            })
    }

    /**
     * The user-facing text prefers errMsg when it is non-empty; for example, an empty errMsg and
     * message "expired" give "expired".
     */
    private fun dispatchError(error: ErrorEntity, callback: ThirdAuthCallback) {
        val msg = if (error.errMsg?.isNotEmpty() == true) error.errMsg else error.message
        // For ApplyDelete, error.message is parsed as UserBean JSON to get the email. If parsing
        // throws, the stack trace is printed and the code falls through to the generic onError
        // with the same type and text.
        if (error.errType == "ApplyDelete") {
            try {
                val email = GsonUtils.fromJson(error.message, UserBean::class.java).email
                callback.onApplyDelete(email, msg)
                return
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
        callback.onError(error.errType, msg)
    }

    /**
     * Gives every ICallBack hook an empty body, so subclasses override only what they need; toasts
     * are the one hook passed on, to the host UI delegate.
     */
    private open inner class AdapterCommonCallback : ICallBack {
        override fun showLoadingDialog() {}

        override fun onAfter() {}

        override fun hideLoadingDialog() {}

        override fun reLogin() {}

        override fun fail(error: ErrorEntity) {
        }

        override fun fullErrorInfo(error: ErrorEntity) {}

        override fun needSmsCodeCheckLogin() {}

        override fun showToast(msg: String?) {
            AccountCoreRuntime.get().uiHostDelegateProvider.showToast(msg)
        }
    }

    /**
     * Adds empty bodies for the ILoginCallBack hooks; the anonymous callback in tryLogin overrides
     * only loginSuccess and fullErrorInfo, so the other login hooks keep these bodies.
     */
    private open inner class AdapterLoginGoogleCallback : AdapterCommonCallback(), ILoginCallBack {

        /**
         * The variant with data forwards to the one without, so a subclass that overrides the
         * parameterless needBindPhone handles both forms.
         */
        override fun needBindPhone(data: String?) {
            needBindPhone()
        }

        override fun needBindPhone() {}

        override fun unRegister(data: String?) {}

        override fun redirectDomain(data: String?) {}

        override fun seviceDeleting(data: String?) {}

        override fun loginSuccess(data: UserBean?) {}

        override fun accountApplyDelete(data: String?) {}
    }
}
