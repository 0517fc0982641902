/*
 * Supplies device identifiers to the ad SDK. Only the OAID getter returns a stored value, the
 * "oaid" string or an empty string when unset. Every other identifier is empty, and every can-use
 * flag reports false.
 */
package com.jalnoren.plugin.adbase

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.ad.core.AdConfig

/**
 * 描述：初始化广告 SDK 使用的回调相关对象
 *
 */
class AdManagerDeviceCallback : AdConfig.DeviceCallBack(){
    /**
     * oaid
     */
    override fun getOaid(): String {
        return SpUtil.getInstance("").getString("oaid", "")
    }

    /**
     * imei
     */
    override fun getImei(): String {
        return ""
    }

    /**
     * 是否可以用imei号
     */
    override fun canUsePhoneState(): Boolean {
        return false
    }

    /**
     * 是否可以用oaid
     */
    override fun canUseOaid(): Boolean {
        return false
    }

    /**
     * 安卓id
     */
    override fun getAndroidId(): String {
        return ""
    }

    /**
     * 是否可以用mac地址
     */
    override fun canUseMacAddress(): Boolean {
        return false
    }

    /**
     * mac地址
     */
    override fun getMacAddress(): String {
        return ""
    }

    override fun getImeis(): Array<String?> {
        // This returns two slots, both null.
        return arrayOfNulls<String>(2)
    }
}
