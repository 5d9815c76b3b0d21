/*
 * Holds the whole live player screen as one immutable value: the playing and current channel,
 * channel and category lists, current and next EPG programs, overlay and drawer visibility flags,
 * aspect ratio, playback error and pinned channel ids. Every field has a default, so a bare
 * instance is valid and changes come through copy.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.Stable

@Stable
data class LivePlayerState(
    val playingChannel: ChannelScreenModel? = null,
    val currentChannel: ChannelScreenModel? = null,
    val channelList: List<ChannelScreenModel> = emptyList(),
    val categories: List<CategoryModel> = emptyList(),
    val currentCategory: CategoryModel? = null,
    val isCategoryListVisible: Boolean = false,
    val currentProgram: EpgProgram? = null,
    val nextProgram: EpgProgram? = null,
    val isOverlayVisible: Boolean = false,
    val isRecentDrawerVisible: Boolean = false,
    val aspectRatio: AspectRatio = AspectRatio.RATIO_16_9,
    val pendingChannelNumber: String = "",
    val isChannelListVisible: Boolean = false,
    val isSettingsVisible: Boolean = false,
    val playbackError: String? = null,
    val isRetrying: Boolean = false,
    val pinnedChannelIds: Set<Int> = emptySet(),
    val isReorderingChannels: Boolean = false
)
