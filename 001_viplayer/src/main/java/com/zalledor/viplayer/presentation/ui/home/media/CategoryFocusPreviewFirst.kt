/*
 * Drives the detail request and the trailer preview for a first-branch category item. On focus it
 * requests details, selects the channel, waits 1500 ms and then shows the trailer.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

import kotlinx.coroutines.delay

/**
 * Preview focus callback for items of the first category branch: requests details on focus and
 * shows the trailer after a delay; hides the trailer when focus is lost.
 */
internal suspend fun categoryFocusPreviewFirst(
    requestDetail: (ChannelScreenModel) -> Unit,
    channel: ChannelScreenModel,
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>,
    showTrailer: MutableState<Boolean>
) {
    if (isFocused.value) {
        requestDetail(channel)
        selectedItem.value = channel
        // If the coroutine is cancelled during this suspension, the next line never runs. The
        // trailer therefore appears only after 1.5 s without interruption.
        delay(1500L)
        showTrailer.value = true
    } else {
        // On focus loss only the trailer flag is reset, and the selection stays as it was.
        showTrailer.value = false
    }
}
