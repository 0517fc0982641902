/*
 * Answers the SDK's device-info queries by refusing phone-state and MAC access and returning empty
 * identifiers; OAID use is reported as not allowed, while getOaid still returns the value stored
 * under "oaid".
 */
package com.jalnoren.plugin.adbase

import com.ralbetec.android.base.util.AvatarStore
import com.ralbetec.jalnoren.ad.core.AdConfig

/**
 * 设备相关,主要是一些隐私数据
 */
class DeviceCallback : AdConfig.DeviceCallBack() {
    override fun canUsePhoneState(): Boolean {
        // 不允许读取设备相关信息（Android Id、IMEI等）
        return false
    }

    override fun getImeis(): Array<String> = arrayOf("", "")

    override fun getImei(): String = ""

    override fun getAndroidId(): String = ""

    override fun canUseMacAddress(): Boolean {
        // 不允许读取Mac
        return false
    }

    override fun getMacAddress(): String = ""

    override fun canUseOaid(): Boolean = false

    override fun getOaid(): String = AvatarStore.getDefault().getString("oaid", "")
}
