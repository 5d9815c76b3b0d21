/*
 * Suspending focus handler for a featured card. Only the focused branch calls requestDetail and
 * writes the selection, and every path ends by writing showTrailer.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.delay

/**
 * When the card is focused, requests its detail and selects it; with auto-play on,
 * shows the trailer after a delay. Otherwise the trailer is hidden.
 */
internal suspend fun featuredTrailerReveal(
    requestDetail: (ChannelScreenModel) -> Unit,
    channel: ChannelScreenModel,
    autoPlayFeaturedTrailers: Boolean,
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>,
    showTrailer: MutableState<Boolean>
) {
    if (isFocused.value) {
        requestDetail(channel)
        selectedItem.value = channel

        if (autoPlayFeaturedTrailers) {
            // The delay suspends, so if the calling coroutine is cancelled during these 1500 ms,
            // showTrailer is never set to true.
            delay(1500L)
            showTrailer.value = true
        } else {
            showTrailer.value = false
        }
    } else {
        showTrailer.value = false
    }
}
