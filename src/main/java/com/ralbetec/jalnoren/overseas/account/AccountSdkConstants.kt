/*
 * Holds the shared-preferences file name used by the overseas account code.
 */
package com.ralbetec.jalnoren.overseas.account

object AccountSdkConstants {
    const val SP_NAME = "account_overseas_sdk"
}
