/*
 * Suspending focus handler for a featured card. While focused it requests detail and selects the
 * channel before any trailer change; every branch writes showTrailer.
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
internal suspend fun featuredTrailerRevealAlt(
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
            // Cancelling the coroutine during this 1500 ms suspension skips the next line, so the
            // trailer stays in its previous state.
            delay(1500L)
            showTrailer.value = true
        } else {
            showTrailer.value = false
        }
    } else {
        showTrailer.value = false
    }
}
