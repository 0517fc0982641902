/*
 * Supplies media context to the ad SDK: the current tracked activity, a fixed age label and the
 * analytics session id. updateUiData and toMarket do nothing.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import com.jalnoren.world.component.util.base.ActivityManager
import com.ralbetec.android.analysis.helper.AiolosAssistHelper
import com.ralbetec.jalnoren.ad.core.AdConfig

/**
 * 描述：初始化广告 SDK 使用的回调相关对象
 *
 */
class AdManagerWeMediaCallback : AdConfig.WeMediaCallBack {
    override fun updateUiData(params: MutableMap<String, Any>?) {

    }

    override fun getCurActivity(): Activity?{
        return ActivityManager.getCurrentActivity()
    }

    override fun getAdAge(): String{
        // Every request gets this same fixed label.
        return "无"
    }

    override fun getAiolosSessionId(): String {
        // A null session id, or any Exception thrown while reading it, yields an empty string, so
        // the caller never receives null.
        return try {
            var currentSessionId = AiolosAssistHelper.getCurrentSessionId()
            if (currentSessionId == null){
                currentSessionId = ""
            }
            currentSessionId
        }catch (e : Exception){
            ""
        }
    }

    override fun toMarket(type: Int, pkgName: String?, back: AdConfig.IToMarketCallBack?) {
    }
}
