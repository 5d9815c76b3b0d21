/*
 * Narrows an already converted channel list to the entries that pass isVisibleWith for the given
 * settings.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isVisibleWith

/**
 * Keeps input order and applies the same predicate as filterLatestAddedChannels.
 */
internal suspend fun HomeRepository.filterLatestChannels(
    list: List<ChannelScreenModel>,
    settings: AppSettings
) = list.filter { channel -> channel.isVisibleWith(settings) }
