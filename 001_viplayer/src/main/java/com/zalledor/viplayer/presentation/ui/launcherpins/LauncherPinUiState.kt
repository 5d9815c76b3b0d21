/*
 * Screen state holding the query text, all channels, pinned channel ids and a loading flag that
 * starts true.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

data class LauncherPinUiState(
    val query: String = "",
    val allChannels: List<ChannelScreenModel> = emptyList(),
    /** Ids of the pinned channels. */
    val pinnedIds: Set<Int> = emptySet(),
    val isLoading: Boolean = true
)
