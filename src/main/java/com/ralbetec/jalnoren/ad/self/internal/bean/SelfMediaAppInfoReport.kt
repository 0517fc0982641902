package com.ralbetec.jalnoren.ad.self.internal.bean

/**
 * self media app info report
 *
 * @property appID integer型 appID
 * @property appName string型 应用名称
 * @property appProductID integer型 应用产品ID
 * @property productID integer型 产品ID
 * @property marketDirectData string型 市场跳转数据
 * @property marketPackageNameData string型 市场包NAME数据
 * @property marketSilentData string型 应用市场数据
 * @property packageNameKey string型 包NAME键
 * @property placeID string型 广告位ID
 * @property deepLink deepLink
 * @property clickState 点击状态: UNKNOW / MARKET / LAUNCH
 * @property adID adID
 * @property activeTagIDs activeTagIDs
 */
data class SelfMediaAppInfoReport(
    val appID: Int,
    val appName: String,
    val appProductID: Int,
    val productID: Int,
    val marketDirectData: String,
    val marketPackageNameData: String,
    val marketSilentData: String,
    val packageNameKey: String,
    var placeID: String,
    var deepLink: String,
    var clickState: Int,
    var adID: Int,
    var activeTagIDs: String
) {
    /**
     * clickState takes one of these values. There is no 2, so the range is not contiguous.
     */
    companion object {
        // 未知
        const val UNKNOW = 0
        // 应用市场
        const val MARKET = 1
        // 启动应用
        const val LAUNCH = 3
    }
}
