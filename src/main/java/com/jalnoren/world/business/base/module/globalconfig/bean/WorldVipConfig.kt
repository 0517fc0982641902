/*
 * Decides VIP status by matching the current open ID against a device list sent by the server.
 * Each device stays valid until its own end time.
 */
package com.jalnoren.world.business.base.module.globalconfig.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.analysis.AiolosPao
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName
import com.ralbetec.android.util.TimeUtils

/**
 * Description：会员配置
 */
@Keep
@GlobalConfigName("worldVipConfig", multiProcess = true)
class WorldVipConfig : BaseConfig() {
    private var configWorldVipDevices: List<Device>? = null
    fun isVip(): Boolean {
        // A null list means not VIP. Otherwise, any one device matching the open ID and not yet
        // expired is enough.
        return configWorldVipDevices?.let {
            val openID = AiolosPao.getOpenID()
            for (device in it) {
                if (device.isVipDevice(openID)) {
                    return true
                }
            }
            return false
        } ?: false
    }

    @Keep
    class Device {
        private val openId: String = ""
        private var endTime: String? = null
        private var longEndTime: Long = 0
        fun isVipDevice(openID: String?): Boolean {
            if (!TextUtils.equals(openID, openId)) return false
            // The end-time string is parsed once and the result stored. A stored 0 is parsed again
            // on the next call, and any value of 0 or less denies VIP. An end time equal to now
            // still counts.
            if (longEndTime == 0L) longEndTime = TimeUtils.string2Millis(endTime)
            return longEndTime > 0 && longEndTime >= System.currentTimeMillis()
        }
    }
}
