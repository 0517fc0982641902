/*
 * Closed set of search actions, so a when over them can be exhaustive; KeyWorkChanged takes a
 * nullable CharSequence, while Search takes a String.
 */
package com.ralbetec.jalnoren.color.ui.activity.search

sealed class SearchIntents{
    data class Search(val keyword:String):SearchIntents()
    data class KeyWorkChanged(val keyword: CharSequence?): SearchIntents()

    data object CleanHistory:SearchIntents()
    data object RetrySearch:SearchIntents()
}
