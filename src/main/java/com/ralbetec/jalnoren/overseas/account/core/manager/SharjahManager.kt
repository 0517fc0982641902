/*
 * Builds string maps of login, registration and verification click data and hands them to the
 * runtime analysis provider's reportSharjahEvent under fixed event names; getErrorInfo maps known
 * error codes to display text.
 */
package com.ralbetec.jalnoren.overseas.account.core.manager

import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * 将 Sharjah 上报委托给核心运行时注入的分析 Provider。
 */
object SharjahManager {
    fun accountLoginClick(
        operation: String,
        loginFailReason: String? = "",
        loginType: String? = "",
        source: String,
    ) {
        // A null loginType or reason leaves its key out, while the default empty string is still
        // sent.
        val eventData: MutableMap<String, String> = HashMap()
        eventData["Operation"] = operation
        if (loginType != null) eventData["LoginType"] = loginType
        if (loginFailReason != null) eventData["Reason"] = loginFailReason
        eventData["Source"] = source
        AccountCoreRuntime.get().analysisProvider.reportSharjahEvent("账号登录页点击", eventData)
    }

    /** The log-in dialog's form: the way of logging in is its status. */
    fun accountLoginClick(operation: String, errorInfo: String? = "", statusName: String) =
        accountLoginClick(operation, errorInfo, statusName, source = "登录弹窗")

    /**
     * Follows the same map rules as the login click, without LoginType.
     */
    fun accountRegisterClick(operation: String, registerFailReason: String? = "", source: String) {
        val eventData: MutableMap<String, String> = HashMap()
        eventData["Operation"] = operation
        if (registerFailReason != null) eventData["Reason"] = registerFailReason
        eventData["Source"] = source
        AccountCoreRuntime.get().analysisProvider.reportSharjahEvent("账号注册页点击", eventData)
    }

    /**
     * Only operation and source are sent, and neither is nullable.
     */
    fun accountRegisterVerifyClick(operation: String, source: String) {
        val eventData: MutableMap<String, String> = HashMap()
        eventData["Operation"] = operation
        eventData["Source"] = source
        AccountCoreRuntime.get().analysisProvider.reportSharjahEvent("注册提示页点击", eventData)
    }

    /**
     * 功能描述: 错误信息
     */
    fun getErrorInfo(errType: String? = ""): String {
        // Unknown codes pass through unchanged and null yields an empty string; "1001" and
        // "DomainError" both give the network-problem text.
        return when (errType) {
            "Incorrect_Captcha" -> "验证码不正确"
            "Email_Exists" -> "邮箱已注册"
            "Captcha_Expiry" -> "验证码已失效"
            "1001", "DomainError" -> "网络问题"
            else -> errType.orEmpty()
        }
    }
}
