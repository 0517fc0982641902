package com.ralbetec.jalnoren.overseas.account.ui.callback

/**
 * 账号登录回调
 */
interface JalnoRenAccountLoginCallback {

    /**
     * 登录成功
     */
    fun onSuccess()

    /**
     * 登录错误
     * @param errorType 错误类型
     * @param message 错误描述
     */
    fun onError(errorType: String?, message: String?)

    /**
     * 登录二次验证，需要验证码校验登录
     */
    fun onNeedSmsCodeCheckLogin()

    /**
     * 账号申请删除
     * @param message 提示信息
     */
    fun onApplyDelete(message: String)
}
