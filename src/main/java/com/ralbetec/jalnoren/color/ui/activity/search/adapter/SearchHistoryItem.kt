/*
 * Stores one search history entry; both fields default to empty or zero.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.adapter

class SearchHistoryItem (
    //查询关键字
    val history : String = "",

    //最近搜索时间
    val time : Long = 0) {

}
