/*
 * Records which channel a first-branch category item brought into focus: when the item's focus
 * state reads true, that channel becomes the shared selection and its list position is saved.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * Focus callback for items of the first category branch: selects the channel and remembers its index.
 */
internal suspend fun categoryFocusSelectFirst(
    channel: ChannelScreenModel,
    index: Int,
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>,
    lastFocusedIndex: MutableIntState
) {
    // Nothing is done on focus loss, so the selection and the saved index keep the last focused
    // item instead of being cleared.
    if (isFocused.value) {
        selectedItem.value = channel
        lastFocusedIndex.intValue = index
    }
}
