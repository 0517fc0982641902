/*
 * Receives the outcome of a third-party login: failure, cancellation, success, or a deletion
 * request that carries an email and a message.
 */
package com.ralbetec.jalnoren.overseas.account.base.bridge

interface AccountThirdAuthCallback {
    fun onFail(message: String?)
    fun onApplyDelete(email: String?, message: String?)
    fun onCancel()
    fun onSuccess()
}
