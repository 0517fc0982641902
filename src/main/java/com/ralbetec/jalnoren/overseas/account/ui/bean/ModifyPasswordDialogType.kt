/*
 * Integer codes for password dialog modes, numbered after the register codes 0 to 2.
 */
package com.ralbetec.jalnoren.overseas.account.ui.bean

object ModifyPasswordDialogType {
    const val TYPE_FORGET_PASSWORD = 3

    const val TYPE_MODIFY_PASSWORD = 4

    const val TYPE_CAPTCHA_LOGIN = 5
}
