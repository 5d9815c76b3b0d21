/*
 * Wraps a source flow so that each collection turns series records into detail models through
 * ChannelDetailMapCollector and the given repository.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.DetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelDetailFlow(
    private val source: Flow<SerieWithSeasons?>,
    private val repository: ChannelRepositoryImpl,
) : Flow<DetailModel> {
    override suspend fun collect(collector: FlowCollector<DetailModel>) {
        // Each collect starts a new source collection with a new mapping collector, so no state is
        // shared between collectors.
        source.collect(ChannelDetailMapCollector(collector, repository))
    }
}
