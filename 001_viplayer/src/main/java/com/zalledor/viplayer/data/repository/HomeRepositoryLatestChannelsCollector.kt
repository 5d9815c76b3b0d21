/*
 * Sits between an upstream flow of series lists and a downstream channel-list collector. Each
 * incoming list is converted, cleared of the items isAdultContent flags, and passed on as one
 * list.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isAdultContent
import com.zalledor.viplayer.presentation.model.toChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list of series to UI models and drops adult content.
 */
internal class HomeRepositoryLatestChannelsCollector(
    private val downstream: FlowCollector<List<ChannelScreenModel>>,
    private val homeRepository: HomeRepository
) : FlowCollector<List<SerieWithSeasons>> {

    override suspend fun emit(value: List<SerieWithSeasons>) {
        // Each series is converted once per emission through the repository's channelRepository,
        // and input order is kept.
        val channels = value.map { it.toChannelScreenModel(homeRepository.channelRepository) }
        
        // Drop adult content
        val filtered = channels.filterNot { it.isAdultContent() }
        
        // One list goes downstream for each upstream list, even when filtering leaves it empty;
        // for example, three series with one flagged give a two-item list.
        downstream.emit(filtered)
    }
}
