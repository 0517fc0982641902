/*
 * Immutable search-history entry; data-class equality compares keyword and time together.
 */
package com.ralbetec.jalnoren.color.data.data

import androidx.annotation.Keep

@Keep
data class SearchHistoryData(
    val keyword: String,
    val time: Long//搜索关键字列表的顺序就是根据搜索时间来排列的，该字段只是为了在对set集合进行移步删除时，身份识别用
)
