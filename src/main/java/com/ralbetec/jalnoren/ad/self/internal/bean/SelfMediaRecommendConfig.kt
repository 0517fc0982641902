package com.ralbetec.jalnoren.ad.self.internal.bean

/**
 * self media 推荐配置
 *
 * @property appID
 * @property androidDeepLink
 * @property isExcludeInstalledApp
 * @property isPopulateDeeplinkMediaIDs
 * @property appInfo
 */
data class SelfMediaRecommendConfig(
    val appID: Int,
    val androidDeepLink: String,
    val isExcludeInstalledApp: Boolean,
    val isPopulateDeeplinkMediaIDs: Boolean
) {
    // 推荐应用信息
    var appInfo: SelfMediaAppInfoReport? = null
}
