package com.ralbetec.jalnoren.overseas.account.ui.callback

/**
 * 验证码发送入口类型
 */
object MailCaptchaType {
    /**
     * 注册
     */
    const val REGISTER = 1
    /**
     * 忘记密码
     */
    const val FORGET_PASSWORD = 2
    /**
     * 通用
     */
    const val COMMON = 3
}
