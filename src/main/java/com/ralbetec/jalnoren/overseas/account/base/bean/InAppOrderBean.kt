/*
 * Gson-mapped order entry whose fields are all nullable, so absent JSON keys stay null.
 */
package com.ralbetec.jalnoren.overseas.account.base.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InAppOrderBean(
    @SerializedName("name") val name: String?,
    @SerializedName("sku") val sku: String?,
    @SerializedName("moduleIDList") val moduleIDList: List<String>?
)
