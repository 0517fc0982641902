/*
 * Writes debug messages to Logcat under the fixed tag BBAccount.
 */
package com.ralbetec.jalnoren.overseas.account.core.manager

import android.util.Log

/**
 * 轻量日志帮助类。
 */
object LogManager {
    fun log(message: String) {
        Log.d("BBAccount", message)
    }
}
