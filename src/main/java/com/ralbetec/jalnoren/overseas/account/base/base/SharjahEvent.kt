/*
 * Module-internal event tag (always "event") and constant click-event names.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

internal object SharjahEvent {

    fun getTAG(): String {
        return "event"
    }


    const val ACCOUNT_LOGIN_CLICK = "账号登录页点击"

    const val ACCOUNT_REGISTER_CLICK = "账号注册页点击"

    const val ACCOUNT_REGISTER_VERIFY_CLICK = "注册提示页点击"
}
