/*
 * Request callback that does nothing on failure; on success it only casts the result to String and
 * discards it.
 */
package com.jalnoren.plugin.account.core

import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback

/**
 * desc   : AccountManager RequestCallback
 */
class AccountManagerRequestCallback : RequestCallback<Any> {

    /**
     * 请求失败回调
     */
    override fun onFail(error: String?) {
    }

    /**
     * 请求成功回调，返回数据应为字符串
     */
    override fun onSuccess(data: Any) {
        data as String
    }
}
