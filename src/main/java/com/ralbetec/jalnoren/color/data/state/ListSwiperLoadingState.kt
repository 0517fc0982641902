/*
 * List UI state with no item type, carrying only a swiper-loading visibility flag.
 */
package com.ralbetec.jalnoren.color.data.state

data class ListSwiperLoadingState(val visible: Boolean) : ListUiState<Nothing>
