/*
 * Makes a second-branch category item the shared selection when its focus state is true. Unlike
 * the first branch, it stores no index.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * Focus callback for items of the second category branch: selects the channel.
 */
internal suspend fun categoryFocusSelectSecond(
    channel: ChannelScreenModel,
    isFocused: State<Boolean>,
    selectedItem: MutableState<ChannelScreenModel?>
) {
    // Losing focus leaves selectedItem unchanged.
    if (isFocused.value) {
        selectedItem.value = channel
    }
}
