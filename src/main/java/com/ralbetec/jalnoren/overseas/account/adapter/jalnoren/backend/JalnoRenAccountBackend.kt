/*
 * Keeps the account and pay service hosts in step with a regional domain suffix that is stored in
 * shared preferences, and implements the account backend's login refresh, auto-login, logout and
 * request-header operations on top of the personal-center presenters. Domain lookups run through
 * DomainPresenter; concurrent requesters wait in one shared callback list, and whichever lookup
 * finishes notifies and clears that list. A new suffix is written to preferences first, and then
 * both host pairs are rebuilt from it, so the order of those two steps matters. Login results are
 * routed through LoginResultManger before callers are notified, and an auto-login may follow one
 * server redirect to a new suffix.
 */
package com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.backend

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.base.bean.DomainBean
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.base.interfaces.callback.ICallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDomainCallback
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack
import com.ralbetec.android.account.personalcenter.mvp.model.RefreshModel
import com.ralbetec.android.account.personalcenter.mvp.persent.DomainPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.LogoutPersonalCenterPresenter
import com.ralbetec.android.account.personalcenter.mvp.persent.RefreshPersonalCenterPresenter
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LoginResultManger
import com.ralbetec.jalnoren.overseas.account.core.ports.AccountBackend
import com.ralbetec.jalnoren.overseas.account.core.ports.AccountSessionStore
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime
import com.ralbetec.jalnoren.overseas.account.ui.BBAccountOverseasManager
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

public class JalnoRenAccountBackend(
    private val sessionStore: AccountSessionStore,
) : AccountBackend {
    /**
     * Base debug and release URLs without a regional suffix; applyPersonalDomain rebuilds the
     * suffixed hosts from this pair whenever the suffix changes.
     */
    private var accountDomain = AccountDomain("https://udb.Development.platform.vendor.example/", "https://udb.vendor.example/")
    private var payDomain = AccountDomain("https://payapi.development.platform.vendor.example", "https://payapi.vendor.example")
    /**
     * A non-null, undisposed value means a base-domain lookup is in flight, and requestDomain then
     * only queues its callback.
     */
    private var domainDisposable: Disposable? = null
    /**
     * Same in-flight marker for the area lookup; both requestDomain and requestAccountAreaDomain
     * check it before starting a request.
     */
    private var areaDomainDisposable: Disposable? = null
    /**
     * Zero at start, so the first auto-login is never throttled.
     */
    private var lastAutoLoginTime: Long = 0
    /**
     * Callers waiting for a domain result. Each lookup outcome notifies every entry and then
     * clears the list, so a callback is answered at most once per lookup.
     */
    private val callbacks: CopyOnWriteArrayList<RequestCallback<String>> = CopyOnWriteArrayList()
    private val gson = Gson()
    /**
     * Cleared by disableNextUserHead and set back by the next setUserHead, so it skips exactly one
     * header fill.
     */
    private var userHeadEnabled: Boolean = true

    /**
     * Applies the default hosts at construction so that a suffix stored in an earlier run takes
     * effect before any request.
     */
    init {
        applyPersonalDomain(accountDomain)
        applyPayDomain(payDomain)
    }

    /**
     * Looks up the area-specific domain for an already known domain. It is reached directly from
     * requestDomain, or chained after a base lookup succeeds.
     */
    fun requestAccountAreaDomain(domain: String?, area: String?) {
        LogManager.log("requestAccountAreaDataDomain，请求域名")

        val disposable = areaDomainDisposable
        // Returns while an area lookup is in flight. Callers that were queued in callbacks still
        // get answered when that lookup finishes.
        if (disposable != null && !disposable.isDisposed) {
            return
        }


        val domainPresenter = DomainPresenter()
        domainPresenter.requestAccountDomain(domain, area,object : IDomainCallback {
            override fun onSubscribe(d: Disposable?) {
                areaDomainDisposable = d
            }

            override fun onSuccess(t: BaseResponse<*>?) {
                LogManager.log("requestAccountAreaDataDomain，请求域名成功")

                val accountDomain = (t?.data as? DomainBean)?.domain
                // A response with no DomainBean or an empty domain counts as failure, and the
                // response message is passed on as the error.
                if (accountDomain.isNullOrEmpty()) {
                    val responseMsg = t?.message
                    LogManager.log("callDomainError，处理域名失败")
                    for (callback in callbacks) {
                        if (callback != null) {
                            callback.onFail(responseMsg)
                        }
                    }

                    callbacks.clear()
                    areaDomainDisposable = null
                    return
                }

                // Persists the new suffix and re-applies the hosts before waiters hear of success,
                // so any URL they build afterwards already carries it.
                resetDomainSuffix(accountDomain)
                LogManager.log("callDomainNext，处理域名成功")
                for (callback in callbacks) {
                    if (callback != null) {
                        callback.onSuccess(accountDomain)
                    }
                }

                callbacks.clear()
                areaDomainDisposable = null
            }

            override fun onFailed(e: ErrorEntity) {
                // Prefers errMsg and falls back to message when errMsg is null or empty.
                val errorMsg = if (e.errMsg.isNullOrEmpty()) e.message else e.errMsg
                LogManager.log("requestAccountAreaDataDomain，失败：$errorMsg")
                areaDomainDisposable = null
                LogManager.log("callDomainError，处理域名失败")
                for (callback in callbacks) {
                    if (callback != null) {
                        callback.onFail(errorMsg)
                    }
                }

                callbacks.clear()
                areaDomainDisposable = null
            }
        })
    }

    /**
     * Null until a suffix has been stored under this key.
     */
    override val domain: String? get() =
        SpUtil.getInstance("account_overseas_sdk").getString("bb_account_domain_suffix", null)

    /**
     * Returns true only when the suffix changed. TextUtils.equals treats two nulls as equal, so
     * resetting null to null is a no-op.
     */
    fun resetDomainSuffix(domainSuffix: String?): Boolean {
        val oldDomainSuffix = domain
        LogManager.log("重置域名前缀,当前的前缀是:$oldDomainSuffix,新的前缀是：$domainSuffix")

        if (TextUtils.equals(oldDomainSuffix, domainSuffix)) {
            return false
        }

        // Has to be written before the apply calls, because they read the suffix back through the
        // domain getter.
        SpUtil.getInstance("account_overseas_sdk").putString("bb_account_domain_suffix", domainSuffix)

        applyPersonalDomain(accountDomain)
        applyPayDomain(payDomain)
        return true
    }

    override fun convertUrl(url: String): String = replaceDomainSuffix(url, domain)

    /**
     * Requires a logged-in session and a network connection; otherwise it reports onFail(null) at
     * once without any request.
     */
    override fun loginRefresh(callback: RequestCallback<Any>?) {
        LogManager.log("loginRefresh start")
        if (!sessionStore.isLogin) {
            LogManager.log("loginRefresh 未登录")
            callback?.onFail(null)
            return
        }

        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            callback?.onFail(null)
            return
        }

        LogManager.log("loginRefresh 开始同步")
        val presenter = RefreshPersonalCenterPresenter()
        val model = RefreshModel()
        // The model needs its Retrofit-style service created from BBNetwork before the presenter
        // can refresh.
        model.refreshService = BBNetwork.getInstance().create(RefreshModel.RefreshService::class.java)
        presenter.model = model
        presenter.refresh(object : AdapterLoginRefreshCallback() {
            override fun fullErrorInfo(error: ErrorEntity) {
                val errorMessage = if (!error.errMsg.isNullOrEmpty()) error.errMsg else error.message
                LogManager.log("loginRefresh 同步失败${errorMessage}")
                // The caller's onFail is passed as the allDataUpdateSuccess action, so it runs
                // only when LoginResultManger invokes that action.
                LoginResultManger.onLoginStateChange(
                    allDataUpdateSuccess = {
                        callback?.onFail(errorMessage)
                    }
                )
            }

            override fun refreshVipSuccess(userBean: UserBean?) {
                LogManager.log("loginRefresh 同步成功")
                // A null user from a successful refresh leaves the stored session unchanged, but
                // the caller is still told it succeeded.
                if (userBean != null) {
                    sessionStore.updateUserInfo(userBean)
                }
                LoginResultManger.onLoginStateChange(
                    allDataUpdateSuccess = {
                        callback?.onSuccess("")
                    }
                )
            }
        })
    }

    override fun updateDomainSuffix(suffix: String?): Boolean = resetDomainSuffix(suffix)

    /**
     * Unless isForce is set, calls are throttled to one per 30 seconds.
     */
    override fun loginAuto(callback: RequestCallback<Any>?, isForce: Boolean) {
        if (!sessionStore.isLogin) {
            callback?.onFail(null)
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        // abs also throttles when the clock has moved backwards. Example: last run at 100000 ms
        // and now at 120000 ms gives 20000, which is under 30000, so the call fails.
        if (!isForce && abs(currentTimeMillis - lastAutoLoginTime) < 30000L) {
            callback?.onFail(null)
            return
        }

        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            callback?.onFail(null)
            return
        }

        // Recorded only after all checks pass, so rejected calls do not push the throttle window
        // forward.
        lastAutoLoginTime = currentTimeMillis
        LogManager.log("synAccountData")
        // allowRedirect is true here, so one server domain redirect may be followed.
        LoginPersonalCenterPresenter().autoLogin(SynAccountDataCallback(callback,true))
    }

    /**
     * Resolves the domain suffix. With a stored suffix and no country code, it answers at once.
     * With neither, it fetches the base domain. With a country code, it ends in an area lookup,
     * either directly or chained after the base lookup.
     */
    override fun requestDomain(phoneCountryCode: String?, callback: RequestCallback<String>) {
        LogManager.log("requestAreaDataDomain，请求域名")
        // Queued before any branch so the callback is answered by whichever lookup completes. The
        // immediate-success path removes it again.
        callbacks.add(callback)
        val domainSuffix = this.domain
        if (domainSuffix.isNullOrEmpty() || phoneCountryCode.isNullOrEmpty()) {
            if (!domainSuffix.isNullOrEmpty()) {
                callbacks.remove(callback)
                callback.onSuccess(domainSuffix)
                return
            }

            // When a base or area lookup is already running, this caller just waits in callbacks.
            val disposable = domainDisposable
            if (disposable != null && !disposable.isDisposed) {
                return
            }

            val disposable2 = areaDomainDisposable
            if (disposable2 != null && !disposable2.isDisposed) {
                return
            }

            val domainPresenter = DomainPresenter()
            domainPresenter.requestDomain(object : IDomainCallback {
                override fun onSubscribe(d: Disposable?) {
                    domainDisposable = d
                }

                override fun onSuccess(t: BaseResponse<*>?) {
                    LogManager.log("requestAreaDataDomain，请求域名成功")
                    // Cleared first, so a chained area lookup or a new caller is not blocked by
                    // this finished request.
                    domainDisposable = null
                    val accountDomain = (t?.data as? DomainBean)?.domain
                    if (accountDomain.isNullOrEmpty()) {
                        val responseMsg = t?.message
                        LogManager.log("callDomainError，处理域名失败")
                        for (callback in callbacks) {
                            if (callback != null) {
                                callback.onFail(responseMsg)
                            }
                        }

                        callbacks.clear()
                        areaDomainDisposable = null
                        return
                    }

                    resetDomainSuffix(accountDomain)
                    // The country code is known, so the area lookup that follows notifies the
                    // queued callbacks and clears the list.
                    if (!phoneCountryCode.isNullOrEmpty()) {
                        requestAccountAreaDomain(accountDomain, phoneCountryCode)
                        return
                    }

                    LogManager.log("callDomainNext，处理域名成功")
                    for (callback in callbacks) {
                        if (callback != null) {
                            callback.onSuccess(accountDomain)
                        }
                    }

                    callbacks.clear()
                    areaDomainDisposable = null
                }

                override fun onFailed(e: ErrorEntity?) {
                    LogManager.log("requestAreaDataDomain，请求域名失败：${e?.message}")
                    domainDisposable = null
                    LogManager.log("callDomainError，处理域名失败")
                    for (callback in callbacks) {
                        if (callback != null) {
                            callback.onFail(e?.message)
                        }
                    }

                    callbacks.clear()
                    areaDomainDisposable = null
                }
            })
            return
        }

        // Reached only when both a stored suffix and a country code exist.
        requestAccountAreaDomain(domainSuffix, phoneCountryCode)
    }

    /**
     * Fills the map with the 11 account and VIP headers from the session user. If
     * disableNextUserHead was called, it removes those same 11 keys instead and turns filling back
     * on.
     */
    override fun setUserHead(headerMap: MutableMap<String, String>) {
        if (!userHeadEnabled) {
            userHeadEnabled = true
            headerMap.remove("AccountID")
            headerMap.remove("AccountSign")
            headerMap.remove("AccountSignType")
            headerMap.remove("LoginCode")
            headerMap.remove("LoginStamp")
            headerMap.remove("LoginSignature")
            headerMap.remove("AccountIDSignature")
            headerMap.remove("VipRightsID")
            headerMap.remove("VipType")
            headerMap.remove("VipStartTime")
            headerMap.remove("VipEndTime")
            return
        }

        // When the session holds no UserBean, the map is left unchanged.
        val userInfo = sessionStore.userInfo as? UserBean ?: return
        headerMap["AccountID"] = userInfo.accountID.toString()
        headerMap["AccountSign"] = userInfo.shareSign
        headerMap["AccountSignType"] = userInfo.shareSignType
        headerMap["LoginCode"] = userInfo.loginCode
        headerMap["LoginStamp"] = userInfo.loginStamp.toString()
        headerMap["LoginSignature"] = userInfo.loginSignature
        headerMap["AccountIDSignature"] = userInfo.accountIDSignature
        headerMap["VipRightsID"] = userInfo.vipRightsID
        headerMap["VipType"] = userInfo.vipType.toString()
        headerMap["VipStartTime"] = userInfo.vipStartTime.toString()
        headerMap["VipEndTime"] = userInfo.vipEndTime.toString()
    }

    override fun disableNextUserHead() {
        userHeadEnabled = false
    }

    /**
     * Reports true on logout success and false on failure, after the adapter's own login-state
     * handling has run.
     */
    override fun logout(context: Context?, callback: ResultCallback<Boolean>?) {
        LogoutPersonalCenterPresenter().logout(object : AdapterLogoutCallback() {
            override fun logoutSuccess() {
                super.logoutSuccess()
                callback?.onResult(true)
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                super.fullErrorInfo(error)
                callback?.onResult(false)
            }
        })
    }

    /**
     * With a stored suffix, it writes the suffixed debug and release URLs into the account center
     * impl and saves them in preferences. Without one, it uses the unsuffixed URLs.
     */
    fun applyPersonalDomain(domain: AccountDomain) {
        accountDomain = domain
        val domainSuffix = this.domain
        if (!domainSuffix.isNullOrEmpty()) {
            val replacedDebug = replaceDomainSuffix(domain.debugUrl, domainSuffix)
            val replacedRelease = replaceDomainSuffix(domain.releaseUrl, domainSuffix)
            val accountCenter = BBAccountCenter.getInstance()
            val debugImpl = accountCenter.impl
            if (debugImpl != null) {
                // The debug URL goes into sessionKey and the release URL into deviceId, each also
                // saved under its own preference key.
                debugImpl.sessionKey = replacedDebug
                SpUtil.getInstance("").putString("spf_personal_debug_host", replacedDebug)
            }

            val releaseImpl = accountCenter.impl
            if (releaseImpl != null) {
                releaseImpl.deviceId = replacedRelease
                SpUtil.getInstance("").putString("spf_personal_release_host", replacedRelease)
            }

            return
        }

        val accountCenter = BBAccountCenter.getInstance()
        val debugImpl = accountCenter.impl
        if (debugImpl != null) {
            debugImpl.sessionKey = domain.debugUrl
            SpUtil.getInstance("").putString("spf_personal_debug_host", domain.debugUrl)
        }

        val releaseImpl = accountCenter.impl
        if (releaseImpl != null) {
            releaseImpl.deviceId = domain.releaseUrl
            SpUtil.getInstance("").putString("spf_personal_release_host", domain.releaseUrl)
        }
    }

    /**
     * Same flow as applyPersonalDomain, but for the pay hosts, writing accessToken and loginToken
     * and the pay preference keys.
     */
    fun applyPayDomain(domain: AccountDomain) {
        payDomain = domain
        val domainSuffix = this.domain
        if (!domainSuffix.isNullOrEmpty()) {
            val replacedDebug = replaceDomainSuffix(domain.debugUrl, domainSuffix)
            val replacedRelease = replaceDomainSuffix(domain.releaseUrl, domainSuffix)
            val accountCenter = BBAccountCenter.getInstance()
            val debugImpl = accountCenter.impl
            if (debugImpl != null) {
                debugImpl.accessToken = replacedDebug
                SpUtil.getInstance("").putString("spf_pay_debug_host", replacedDebug)
            }

            val releaseImpl = accountCenter.impl
            if (releaseImpl != null) {
                releaseImpl.loginToken = replacedRelease
                SpUtil.getInstance("").putString("spf_pay_release_host", replacedRelease)
            }

            return
        }

        val accountCenter = BBAccountCenter.getInstance()
        val debugImpl = accountCenter.impl
        if (debugImpl != null) {
            debugImpl.accessToken = domain.debugUrl
            SpUtil.getInstance("").putString("spf_pay_debug_host", domain.debugUrl)
        }

        val releaseImpl = accountCenter.impl
        if (releaseImpl != null) {
            releaseImpl.loginToken = domain.releaseUrl
            SpUtil.getInstance("").putString("spf_pay_release_host", domain.releaseUrl)
        }
    }

    data class AccountDomain(
        val debugUrl: String,
        val releaseUrl: String,
    )

    /**
     * Most callback hooks do nothing. Only errors whose errType is "Login" show their errMsg as a
     * toast, and only after LoginResultManger invokes the action.
     */
    open inner class AdapterCommonCallback : ICallBack {
        override fun fail(errorEntity: ErrorEntity) = Unit

        override fun fullErrorInfo(errorEntity: ErrorEntity) {
            if (errorEntity.errType != "Login") {
                return
            }

            LoginResultManger.onLoginStateChange(
                allDataUpdateSuccess = { errorEntity.errMsg?.let { AccountCoreRuntime.get().uiHostDelegateProvider.showToast(it) } }
            )
        }

        override fun hideLoadingDialog() = Unit

        override fun needSmsCodeCheckLogin() = Unit

        override fun onAfter() = Unit

        override fun reLogin() = Unit

        override fun showLoadingDialog() = Unit

        override fun showToast(message: String?) {
            AccountCoreRuntime.get().uiHostDelegateProvider.showToast(message)
        }
    }

    /**
     * Login success goes through LoginResultManger first; subclasses receive the user by
     * overriding allDataUpdateSuccess.
     */
    open inner class AdapterLoginCallback : AdapterCommonCallback(), ILoginCallBack {
        override fun accountApplyDelete(accountApplyDeleteTime: String?) = Unit

        open fun allDataUpdateSuccess(userBean: UserBean) = Unit

        override fun loginSuccess(userBean: UserBean) {
            LoginResultManger.onLoginStateChange(
                allDataUpdateSuccess = { allDataUpdateSuccess(userBean) }
            )
        }

        override fun needBindPhone(bindParams: String?) {
            // Forwards to the no-argument overload so a subclass needs to override only one of
            // them.
            needBindPhone()
        }

        override fun redirectDomain(redirectParams: String?) = Unit

        override fun seviceDeleting(seviceDeleteTime: String?) = Unit

        override fun unRegister(unRegisterTime: String?) = Unit

        override fun needBindPhone() = Unit
    }

    open inner class AdapterLoginRefreshCallback : AdapterCommonCallback(), IRefreshCallBack {
        override fun refreshVipSuccess(userBean: UserBean?) = Unit
    }

    /**
     * Both success and failure call LoginResultManger.onLoginStateChange with its defaults;
     * failure runs the common error handling first.
     */
    open inner class AdapterLogoutCallback : AdapterCommonCallback(), ILogoutCallBack {
        override fun deleteAccountSuccess() = Unit

        override fun logoutSuccess() {
            LoginResultManger.onLoginStateChange()
        }

        override fun fullErrorInfo(errorEntity: ErrorEntity) {
            super<AdapterCommonCallback>.fullErrorInfo(errorEntity)
            LoginResultManger.onLoginStateChange()
        }
    }

    /**
     * Handles a "RedirectDomain" error by storing the redirected suffix and retrying auto-login
     * once.
     */
    private inner class SynAccountDataCallback(
        private val callback: RequestCallback<Any>?,
        private val allowRedirect: Boolean,
    ) : AdapterLoginCallback() {
        override fun allDataUpdateSuccess(userBean: UserBean) {
            callback?.onSuccess(userBean)
        }

        override fun redirectDomain(redirectParams: String?) = Unit

        override fun fullErrorInfo(errorEntity: ErrorEntity) {
            // The base class acts only on errType "Login", so for a redirect it does nothing and
            // the steps below decide the outcome.
            super.fullErrorInfo(errorEntity)
            if (TextUtils.equals(errorEntity.errType, "RedirectDomain") && allowRedirect) {
                try {
                    // The redirect target is read as a UserBean JSON from the error message. A
                    // parse error or an empty domain falls through to onFail.
                    val redirectUserBean = gson.fromJson(errorEntity.message, UserBean::class.java)
                    val newDomainSuffix = redirectUserBean?.domain
                    if (!newDomainSuffix.isNullOrEmpty()) {
                        resetDomainSuffix(newDomainSuffix)
                        LogManager.log("synAccountData")
                        // The retry passes allowRedirect = false, so a second redirect fails
                        // instead of looping, and the original caller still receives the final
                        // result.
                        LoginPersonalCenterPresenter().autoLogin(SynAccountDataCallback(callback, allowRedirect = false))
                        return
                    }
                } catch (_: Throwable) {
                }
            }
            callback?.onFail(errorEntity.errMsg)
        }
    }

    companion object {
        // Inserts the regional suffix into the host, except in debug builds and for the "cn" region.
        @JvmStatic
        fun replaceDomainSuffix(url: String, domainSuffix: String?): String {
            return if (!BBAccountOverseasManager.isDebug && !domainSuffix.isNullOrEmpty() && !TextUtils.isEmpty(url)
                && "cn" != domainSuffix
            ) {
                url.replace(".vendor.example", "-${domainSuffix}.vendor.example")
            } else {
                url
            }
        }
    }

}
