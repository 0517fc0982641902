/*
 * Sends an analytics point for an operation on a popup. report builds a SharjahPopPoint with a
 * fixed event name and sends it on the app-wide coroutine scope, so the caller returns before the
 * send runs.
 */
package com.jalnoren.plugin.base.base.pop

import android.text.TextUtils
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPoint
import com.jalnoren.world.component.util.base.ktx.appScope
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import kotlinx.coroutines.launch

class SubscribePopupReport {

    companion object {

        @IPCAnnotation
        @JvmStatic
        fun report(operation: String) {
            appScope.launch {
                val sharjahPopPoint = SharjahPopPoint("VIP&激励解锁弹窗")
                // An empty operation still sends the point, but without the Operation parameter.
                if (!TextUtils.isEmpty(operation)) {
                    sharjahPopPoint.putParam2(
                        value = "VIP&激励解锁弹窗-$operation",
                        key = "Operation"
                    )
                }
                sharjahPopPoint.send()
            }
        }

    }

}
