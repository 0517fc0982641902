package com.ralbetec.jalnoren.overseas.account.ui.callback

/**
 * 账号注册回调
 */
interface JalnoRenAccountRegisterCallback {

    /**
     * 注册成功
     */
    fun onSuccess()

    /**
     * 注册错误
     * @param errorType 错误类型
     * @param message 错误描述
     */
    fun onError(errorType: String?, message: String?)

}
