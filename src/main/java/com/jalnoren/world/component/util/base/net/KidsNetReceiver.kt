/*
 * Reacts to each received broadcast by launching a coroutine in appScope on the main dispatcher
 * that calls KidsNetUtil.updateNetState; the intent's contents are not read.
 */
package com.jalnoren.world.component.util.base.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalnoren.world.component.util.base.ktx.appScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 网络状态变化广播接收器。
 *
 * 收到广播后切换到主线程执行 [KidsNetUtil.updateNetState]。
 */
class KidsNetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // 切换到主线程处理网络状态变化回调。
        appScope.launch(Dispatchers.Main) {
            KidsNetUtil.updateNetState()
        }
    }

}
