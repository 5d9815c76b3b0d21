/*
 * Turns a flow of series lists into a flow of channel lists by collecting the upstream through
 * HomeRepositoryLatestChannelsCollector, which converts each list and drops adult items.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list of series to UI models.
 */
internal class HomeRepositoryLatestChannelsFlow(
    private val flow: Flow<List<SerieWithSeasons>>,
    private val homeRepository: HomeRepository
) : Flow<List<ChannelScreenModel>> {

    /**
     * Each collect call starts a separate upstream collection with a new collector, and upstream
     * exceptions reach the caller.
     */
    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        flow.collect(HomeRepositoryLatestChannelsCollector(collector, homeRepository))
    }
}
