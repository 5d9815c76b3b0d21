/*
 * Works the same way as the first-branch preview callback. A focused item requests its channel's
 * details, becomes selected, and after 1500 ms turns on showTrailer.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

import kotlinx.coroutines.delay

/**
 * Preview focus callback for items of the second category branch: requests details on focus and
 * shows the trailer after a delay; hides the trailer when focus is lost.
 */
internal suspend fun categoryFocusPreviewSecond(
    requestDetail: (ChannelScreenModel) -> Unit,
    channel: ChannelScreenModel,
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>,
    showTrailer: MutableState<Boolean>
) {
    if (isFocused.value) {
        requestDetail(channel)
        selectedItem.value = channel
        // The trailer flag is set only if this suspension completes. Cancelling the coroutine
        // sooner leaves the trailer hidden.
        delay(1500L)
        showTrailer.value = true
    } else {
        // Losing focus hides the trailer but does not clear selectedItem.
        showTrailer.value = false
    }
}
