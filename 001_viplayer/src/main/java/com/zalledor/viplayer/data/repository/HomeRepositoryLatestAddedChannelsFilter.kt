/*
 * Keeps only the channels for which isVisibleWith returns true under the given settings.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isVisibleWith

/**
 * Returns a new list in input order, and an empty input gives an empty list.
 */
internal suspend fun HomeRepository.filterLatestAddedChannels(
    list: List<ChannelScreenModel>,
    settings: AppSettings
) = list.filter { channel -> channel.isVisibleWith(settings) }
