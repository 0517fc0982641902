/*
 * Declares the account operations that a concrete implementation supplies: domain lookup, login,
 * logout, user data, order-sync checks, request headers and URL conversion. Apart from convertUrl
 * and the domain property, results come back through callback objects, not return values. The
 * companion DEFAULT does no work and answers at once, with a failure, a false result, an
 * ErrorEntity or nothing at all.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import android.content.Context
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback

abstract class BaseAccountBusiness {

    /**
     * A synchronous read that may be null; getDomain is the callback form of the same lookup.
     */
    abstract val domain: String?



    abstract fun getDomain(callback: RequestCallback<String>)



    /**
     * The callback defaults to null, so callers may fire and forget; implementations must allow
     * for a null callback.
     */
    abstract fun loginRefresh(callback: RequestCallback<Any>? = null)



    /**
     * isForce defaults to false; DEFAULT ignores it.
     */
    abstract fun loginAuto(callback: RequestCallback<Any>? = null, isForce: Boolean = false)



    abstract fun thirdLoginAuto(context: Context, callback: RequestCallback<Any>?)



    /**
     * Both arguments are nullable; the result is a Boolean delivered through ResultCallback.
     */
    abstract fun logout(context: Context?, callback: ResultCallback<Boolean>? = null)



    abstract fun clearUserData()



    /**
     * The callback is non-null here, so implementations are expected to report an outcome for
     * every receipt list, including an empty one.
     */
    abstract fun checkSyncGoogleOrder(context: Context?, receiptData: List<String>, callback: CheckSyncOrderCallback)



    abstract fun checkLocalData()



    abstract fun setUserHead(headerMap: MutableMap<String, String>)



    /**
     * Returns at once without a callback.
     */
    abstract fun convertUrl(url: String): String



    companion object {
        // Placeholder used until the SDK is initialized
        val DEFAULT = object : BaseAccountBusiness() {
            // The callback is non-null, so onFail is always called.
            override fun getDomain(callback: RequestCallback<String>) {
                callback.onFail("SDK未初始化")
            }

            // Null, so readers of domain must handle null even when getDomain is not used.
            override val domain: String?
                get() = null

            // A null callback means the failure is silently dropped.
            override fun loginRefresh(callback: RequestCallback<Any>?) {
                callback?.onFail("SDK未初始化")
            }

            override fun loginAuto(callback: RequestCallback<Any>?, isForce: Boolean) {
                callback?.onFail("SDK未初始化")
            }

            override fun thirdLoginAuto(context: Context, callback: RequestCallback<Any>?) {
                callback?.onFail("SDK未初始化")
            }

            // A missing SDK reports false, not an error, so a false result alone cannot tell this
            // case from a failed logout.
            override fun logout(context: Context?, callback: ResultCallback<Boolean>?) {
                callback?.onResult(false)
            }

            override fun clearUserData() {}

            override fun checkSyncGoogleOrder(
                context: Context?,
                receiptData: List<String>,
                callback: CheckSyncOrderCallback
            ) {
                // receiptData is not read; the error is the same for empty and non-empty lists.
                callback.onError(ErrorEntity("业务错误", "SDK未初始化"))
            }

            override fun checkLocalData() {}

            override fun setUserHead(headerMap: MutableMap<String, String>) {}

            // Identity mapping, for example "a/b" comes back as "a/b".
            override fun convertUrl(url: String): String {
                return url
            }
        }
    }
}
