package com.jalnoren.plugin.adbase

/**
 * Records the install channel once the ad config is in (AdManager.requestAdConfig, on an idle main
 * thread). The tree names no channel-attribution service, so the record is the log line.
 */
object ChannelUtils {
    fun recordChannelData() {
        AdManager.logD("recordChannelData: %s", com.ralbetec.jalnoren.baseservice.utils.ChannelUtil.getChannel(com.ralbetec.jalnoren.base.BBHelper.getAppContext()))
    }
}
