/*
 * Provides a global access point that forwards a few IBusiness calls to whatever implementation is
 * stored in instance. It also records when the VIP-expired popup was shown.
 */
package com.jalnoren.world.business.base

import com.jalnoren.world.business.base.module.analysis.IReport
import com.jalnoren.world.business.base.module.game.IGameProvider
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyWorld

/**
 * @app:apiName 应用数据类
 * @app:apiDescription 存放应用相关数据和逻辑
 */
object LiteBusiness {

    /**
     * Stays null until assigned. While it is null, boolean helpers return false and provider
     * getters return null.
     */
    var instance: IBusiness? = null

    fun needLimitMemoryUsage(): Boolean {
        return instance?.needLimitMemoryUsage() ?: false
    }

    fun getGameProvider(): IGameProvider? {
        return instance?.getGameProvider()
    }

    fun getReport(): IReport? {
        return instance?.getReport()
    }

    fun isInternationApp(): Boolean {
        return instance?.isInternationApp() ?: false
    }

    /**
     * Notes when the VIP-expired popup was last built (SubscribeExpiredPopup).
     */
    fun saveVipExperPop() {
        // Stores the current time as epoch milliseconds.
        BusinessSpKeyWorld.VIP_EXPIRED_POP_TIME.set(System.currentTimeMillis())
    }

}
