/*
 * Writes focus into shared Compose state. Only while the card's focus state reads true does it set
 * the selected channel and the last focused index; an unfocused card leaves both values untouched.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * When the channel card is focused, updates the selected item and remembers the focused index.
 */
internal fun focusedChannelSelect(
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>,
    channel: ChannelScreenModel,
    lastFocusedIndex: MutableIntState,
    index: Int
) {
    if (isFocused.value) {
        selectedItem.value = channel
        lastFocusedIndex.intValue = index
    }
}
