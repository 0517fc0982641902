/*
 * Holds a main theme's extra fields as parsed from JSON, where description is itself a JSON string
 * whose version field gives the theme version. getThemeVersion parses that string on first use and
 * keeps the result in a transient field, which Gson neither reads nor writes.
 */
package com.ralbetec.jalnoren.color.api.bean

import androidx.annotation.Keep
import com.jalnoren.color.utils.KidsGsonUtil
import com.google.gson.reflect.TypeToken

/**
 * @Description: 存MainTheme的extFieldData内容
 */
@Keep
class MainExtraFieldData  {

    @Keep
    class DescriptionData {
        var version: Int = 0
    }

    private var description: String? = null

    @Transient
    private var descriptionData: DescriptionData? = null

    var priceInfo: PriceInfo? = null
        private set

    var fileUrlData: List<FileUrlData> = emptyList()
        private set

    var coverDynamicUrl: String = ""

    fun getThemeVersion(): Int {
        if (description.isNullOrEmpty()) {
            return DEFAULT_VERSION
        }

        if (descriptionData == null){
            val json = description
            descriptionData = if (json.isNullOrEmpty()) null else KidsGsonUtil.fromJsonType(json, object : TypeToken<DescriptionData>() {}.type) as DescriptionData?
        }

        // Falls back to DEFAULT_VERSION, which is 1000, when parsing gave null.
        return descriptionData?.version?:DEFAULT_VERSION
    }

    companion object {
        const val DEFAULT_VERSION = 1000
    }

}
