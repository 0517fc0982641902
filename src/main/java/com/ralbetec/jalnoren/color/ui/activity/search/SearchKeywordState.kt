/*
 * Two keyword cases with the same String field that differ only by type, so handlers can branch on
 * which case they get.
 */
package com.ralbetec.jalnoren.color.ui.activity.search

sealed class SearchKeywordState{
    data class SelectInput(val keyword: String): SearchKeywordState()
    data class UserInput(val keyword:String): SearchKeywordState()
}
