/*
 * Integer codes 0 to 2 for register dialog modes, apart from the password codes 3 to 5.
 */
package com.ralbetec.jalnoren.overseas.account.ui.bean

object RegisterDialogType {
    const val TYPE_REGISTER = 0

    const val TYPE_REGISTER_LOGIN = 1

    const val TYPE_REGISTER_BIND = 2
}
