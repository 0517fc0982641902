/*
 * Receives third-party sign-in outcomes; onApplyDelete and onError default to onFail with the
 * message only.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports

interface ThirdAuthCallback {
    fun onSuccess()

    fun onFail(message: String?)

    fun onCancel()

    fun onApplyDelete(email: String, message: String?) {
        onFail(message)
    }

    fun onError(errorType: String?, message: String?) {
        onFail(message)
    }

    fun onAuthorize()
}
