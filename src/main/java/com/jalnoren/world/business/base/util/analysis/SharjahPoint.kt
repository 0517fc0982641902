/*
 * Builds one custom analytics event. Callers chain putParam to collect string values into a map
 * that is created on first use, then call reportAsync, which runs send on the IPC thread, or they
 * call send directly. Unless addCommonParams is off, send adds the shared Network and PlayPass
 * entries. It then passes the event id and map to the immediate or the normal report helper,
 * chosen by immediately.
 */
package com.jalnoren.world.business.base.util.analysis

import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper
import com.ralbetec.android.analysis.helper.SharjahAssistHelper

/**
 * 莎迦自定义事件
 *
 * ```
 * SharjahPoint("自定义事件").putParam(0.7388888, "Duration").putParam("IAA", "PayType").reportAsync()
 * ```
 *
 */
open class SharjahPoint(val eventId: String) {

    companion object {
        /**
         * Runs after the caller's putParam calls, so any caller value under Network or PlayPass is
         * overwritten. Network falls back to the literal 无网络 when the device is not connected.
         */
        private fun fillCommonParams(map: HashMap<String, String?>?) {
            map ?: return
            map["Network"] = if (KidsNetUtil.isConnected(true)) KidsNetUtil.getNetTypeName() else "无网络"
            map["PlayPass"] = GooglePayPao.isPlayPass().toString()
        }
    }

    var addCommonParams = true

    var immediately = false

    var params: HashMap<String, String?>? = null
        private set

    /**
     * A null value is stored as a null entry rather than skipped. Reusing a key replaces the
     * earlier value.
     */
    open fun putParam(value: Any?, key: String): SharjahPoint {
        val map = params ?: HashMap<String, String?>(5).also {
            params = it
        }
        map[key] = value?.toString()
        return this
    }

    fun reportAsync() {
        // send reads params only when the task runs, so finish every putParam call before calling
        // this.
        KidsThreadUtil.executeOnIpcThread {
            send()
        }
    }

    fun send() {
        // With no params, an empty map is still created, so the report helpers never receive null
        // and the common params have somewhere to go.
        val map = params ?: HashMap<String, String?>(3).also {
            params = it
        }
        if (addCommonParams) {
            fillCommonParams(map)
        }
        if (immediately) {
            BaseSharjahAssistHelper.customEventsImmediateReport(eventId, map)
        } else {
            SharjahAssistHelper.customReport(eventId, map)
        }
    }

}
