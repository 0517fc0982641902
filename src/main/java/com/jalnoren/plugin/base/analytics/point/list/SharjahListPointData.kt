/*
 * Holds one list item's analytics fields. getAnalysisID joins areaName, type, id and name with
 * colons, or returns "" when id is null or empty.
 */
package com.jalnoren.plugin.base.analytics.point.list

import android.text.TextUtils

import androidx.annotation.Keep

/**
 * 列表埋点数据
 */
@Keep
data class SharjahListPointData(
    var type: Int?,
    var id: String?,
    var name: String?,
    var areaID: String? = "",
    var areaName: String?,
    var moduleType: String?,
    var position: Int,
    var isLocal: Boolean
) {
    /**
     * Here areaID is null rather than its "" default, and position starts at 1.
     */
    constructor() : this(0, "", "", null, null, null, 1, false)

    /**
     * 获取分析数据id
     */
    fun getAnalysisID(): String {
        return if (TextUtils.isEmpty(id)) {
            ""
        } else "${areaName}:${type}:${id}:${name}"
    }
}
