/*
 * Keeps the source and type of the latest entry into the ad-removal package page as object state
 * and attaches them to every event that report sends. A report made before any setSource call
 * sends 未知 for both. Both methods carry an IPC annotation tagged Main.
 */
package com.jalnoren.plugin.base.analytics.point.subscribe

import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.ralbetec.android.ipc.annotation.IPCAnnotation

/**
 * ================================================
 * 去广告的相关的数据上报
 * ================================================
 */
object SharjahRemoveAdPoint {

    //跳转到套餐页面带过来的来源信息
    private var source: String? = null

    //跳转到套餐页面带过来类型信息
    var type: String? = null
        private set

    /**
     * 来源信息
     * @param source 来源
     * @param type 类型
     */
    @IPCAnnotation(processTag = "Main")
    @JvmStatic
    fun setSource(source: String, type: String) {
        this.source = source
        this.type = type
    }

    /**
     * 数据上报
     * @param action 操作
     */
    @IPCAnnotation(processTag = "Main")
    @JvmStatic
    fun report(action: String) {
        SharjahPoint("去广告套餐").apply {
            putParam(source ?: "未知", "Source")
            putParam(action, "Operation")
            putParam(type ?: "未知", "Type")
            // Common parameters are turned off for this event, and the network type is added here
            // directly instead.
            addCommonParams = false
            putParam(
                if (KidsNetUtil.isConnected(true)) KidsNetUtil.getNetTypeName() else "无网络",
                "NetworkType"
            )
            reportAsync()
        }
    }
}
