/*
 * Holds one market's package-name entry.
 */
package com.ralbetec.jalnoren.ad.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson binds the capitalised JSON keys MarketCode, MarketPkCode and PkName to these camel-case
 * properties.
 */
data class MarketPackageNameInfo(
    @SerializedName(value = "MarketCode")
    val marketCode: String,
    @SerializedName(value = "MarketPkCode")
    val marketPkCode: String,
    @SerializedName(value = "PkName")
    val pkName: String,
)
