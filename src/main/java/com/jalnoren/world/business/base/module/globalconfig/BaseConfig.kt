/*
 * Base fields shared by every global config: the server ID, a validity window and an A/B/C test
 * bucket, with checks on the bucket and the window.
 */
package com.jalnoren.world.business.base.module.globalconfig

import androidx.annotation.Keep

/**
 * 功能描述：全局配置基类
 */
@Keep
open class BaseConfig(

    //服务端ID
    var configID: Int = 0,
    //开始时间
    var startTime: Long = 0,
    //结束时间
    var endTime: Long = 0,
    //分层属性A/B/C
    var abValue: String? = null
) {
    fun isTestA(): Boolean = "A" == abValue

    fun isTestB(): Boolean = "B" == abValue

    fun isTestC(): Boolean = "C" == abValue

    fun isValidPeriod(): Boolean {
        val now = System.currentTimeMillis()
        // A bound of 0 or less leaves that side open, and both bounds are inclusive: now equal to
        // startTime or endTime still counts as valid.
        if (startTime > 0 && now < startTime) return false
        if (endTime > 0 && now > endTime) return false
        return true
    }
}
