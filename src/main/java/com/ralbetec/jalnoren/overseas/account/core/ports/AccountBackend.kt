/*
 * Describes the account backend the core calls for request headers, URL conversion, domain lookup,
 * auto and refresh login, logout and domain suffix updates. EMPTY is a no-op implementation: it
 * returns null or false, leaves URLs unchanged, and fails each RequestCallback with a
 * not-initialized message, so callers still get an answer before setup.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports

import android.content.Context
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback

/**
 * 账号请求和登录刷新行为的后端端口。
 */
interface AccountBackend {
    val domain: String?

    fun setUserHead(headerMap: MutableMap<String, String>)

    fun convertUrl(url: String): String

    fun disableNextUserHead()

    fun requestDomain(email: String? = null, callback: RequestCallback<String>)

    fun loginAuto(callback: RequestCallback<Any>?, isForce: Boolean)

    fun loginRefresh(callback: RequestCallback<Any>?)

    fun logout(context: Context?, callback: ResultCallback<Boolean>?)

    fun updateDomainSuffix(suffix: String?): Boolean

    companion object {
        val EMPTY: AccountBackend = object : AccountBackend {
            override val domain: String?
                get() = null

            override fun setUserHead(headerMap: MutableMap<String, String>) = Unit

            override fun convertUrl(url: String): String = url

            override fun disableNextUserHead() = Unit

            override fun requestDomain(email: String?, callback: RequestCallback<String>) {
                // requestDomain's callback is not nullable, so it always fails; the login methods
                // skip a null callback.
                callback.onFail("SDK未初始化")
            }

            override fun loginAuto(callback: RequestCallback<Any>?, isForce: Boolean) {
                callback?.onFail("SDK未初始化")
            }

            override fun loginRefresh(callback: RequestCallback<Any>?) {
                callback?.onFail("SDK未初始化")
            }

            override fun logout(context: Context?, callback: ResultCallback<Boolean>?) {
                // Logout reports false rather than failing.
                callback?.onResult(false)
            }

            override fun updateDomainSuffix(suffix: String?): Boolean = false
        }
    }
}
