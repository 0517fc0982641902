/*
 * Holds the page state of the sticker paints screen and refreshes it from DiyStickerRepository.
 * pageState starts as LoadingState, and nothing loads until request() is called or a
 * StickerPaintEvent arrives on the bus.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.StickerPaintEvent
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.repository.DiyStickerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StickerPaintsViewModel : ViewModel() {
    val pageState = MutableStateFlow<PageUiState>(LoadingState)

    init {
        KidsRxBus.subscribeClass(this, StickerPaintEvent::class.java) { _: StickerPaintEvent? ->
            request()
        }
    }

    override fun onCleared() {
        KidsRxBus.unregister(this)
    }

    fun request() {
        // Each call starts another collector in viewModelScope; these are cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            DiyStickerRepository.requestPageData().collect { state ->
                pageState.value = state
            }
        }
    }

}
