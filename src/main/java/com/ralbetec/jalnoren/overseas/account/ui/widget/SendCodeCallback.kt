/*
 * Host hooks that supply the email and receive send-code progress and errors.
 */
package com.ralbetec.jalnoren.overseas.account.ui.widget

interface SendCodeCallback {

    fun onStartSend()

    fun getEmailAddress(): String

    fun onSendSuccess()

    fun onSendFail(errMsg: String?)
}
