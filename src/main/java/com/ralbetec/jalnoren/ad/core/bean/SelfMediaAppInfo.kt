/*
 * Carries one app's numeric IDs, names, picture fields and market data strings as a data class.
 */
package com.ralbetec.jalnoren.ad.core.bean

/**
 * Only marketDirectData and marketUpdateData are var, so they can be reassigned after
 * construction, which also changes equals and hashCode.
 */
data class SelfMediaAppInfo(
    val appID: Int,
    val productID: Int,
    val appProductID: Int,
    val appName: String,
    val packageNameKey: String,
    val clientTag: String,
    val logoUrl: String,
    val landscapePic: String,
    val landscapeMinPic: String,
    val description: String,
    val verticalPic: String,
    val wordlessVerticalPic: String,
    val advertisingPic: String,
    val appLangs: String,
    val unPublishedMarkets: String,
    val marketPackageNameData: String,
    val packageData: String,
    val marketSilentData: String,
    var marketDirectData: String,
    var marketUpdateData: String
)
