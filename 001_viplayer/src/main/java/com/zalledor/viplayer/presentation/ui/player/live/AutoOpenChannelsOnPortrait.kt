/*
 * Opens the channel list at most once per flag, and only while the layout is portrait.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalledor.viplayer.presentation.model.LivePlayerState

internal fun autoOpenChannelsOnPortrait(
    isPortraitLayout: Boolean,
    viewModel: LiveTvViewModel,
    autoOpenedChannels: MutableState<Boolean>,
    state: State<LivePlayerState>,
) {
    if (!isPortraitLayout) return
    if (autoOpenedChannels.value) return
    // The flag is set before the visibility check, so a list that is already open still uses up
    // the single auto-open.
    autoOpenedChannels.value = true
    if (!state.value.isChannelListVisible) viewModel.toggleChannelList()
}
