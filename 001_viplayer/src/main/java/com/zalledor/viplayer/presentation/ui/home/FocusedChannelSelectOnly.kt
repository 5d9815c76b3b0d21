/*
 * Sets the selected channel only while the card is focused and records no focused index; an
 * unfocused call changes nothing.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal fun focusedChannelSelectOnly(
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>,
    channel: ChannelScreenModel
) {
    if (isFocused.value) {
        selectedItem.value = channel
    }
}
