/*
 * Wraps an upstream flow of series lists so that each collection sends every emitted list through
 * a HomeRepositoryGetLatestAddedChannelsMapCollector built around the caller's collector and the
 * repository.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each list emitted by the upstream flow to UI models.
 */
internal class HomeRepositoryLatestAddedChannelsFlow(
    private val flow: Flow<List<SerieWithSeasons>>,
    private val homeRepository: HomeRepository
) : Flow<List<ChannelScreenModel>> {

    /**
     * Nothing runs until collect is called, and each call collects the upstream flow anew with its
     * own collector.
     */
    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        flow.collect(HomeRepositoryGetLatestAddedChannelsMapCollector(collector, homeRepository))
    }
}
