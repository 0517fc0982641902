/*
 * Reports whether the device currently has a connected active network.
 */
package com.ralbetec.jalnoren.overseas.account.ui.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtil {
    /**
     * 判断网络是否处于连接中。
     *
     * @param context 上下文。
     * @return 已连接返回 true，否则返回 false。
     */
    fun isNetActive(context: Context): Boolean {
        val connectivity =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Uses the application context. A missing ConnectivityManager or no active network both
        // give false.
        val info: NetworkInfo? = connectivity?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
