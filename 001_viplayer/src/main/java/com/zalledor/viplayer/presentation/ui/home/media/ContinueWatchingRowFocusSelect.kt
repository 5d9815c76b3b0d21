/*
 * When a continue-watching item gains focus, the callback selects its channel, saves its index,
 * and then notifies the row through onRowFocused.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * Focus callback for continue-watching row items.
 */
internal suspend fun continueWatchingRowFocusSelect(
    channel: ChannelScreenModel,
    index: Int,
    onRowFocused: () -> Unit,
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>,
    lastFocusedIndex: MutableIntState
) {
    if (isFocused.value) {
        selectedItem.value = channel
        lastFocusedIndex.intValue = index
        // The callback runs after selectedItem and lastFocusedIndex are written, so anything it
        // reads already reflects this item.
        onRowFocused()
    }
}
