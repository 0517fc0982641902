/*
 * Constant parameter-key names for events, visible only inside this module.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

internal object EventKey {

    const val SOURCE = "Source"
    const val OPERATION = "Operation"
    const val REASON = "Reason"
    const val LOGIN_TYPE = "LoginType"
}
