/*
 * Turns a flow of series lists into a flow of channel screen models by wrapping the downstream
 * collector, so no work happens until something collects.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContinueWatchingFlow(
    private val source: Flow<List<SerieWithSeasons>>,
    private val repository: HomeRepository
) : Flow<List<ChannelScreenModel>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        // Each collect call builds its own collector, so separate collections never share one.
        source.collect(ContinueWatchingCollector(collector, repository))
    }
}
