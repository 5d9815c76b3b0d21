/*
 * Wraps a flow of series grouped under nullable keys so that each emitted map reaches the
 * collector as nested lists of channel models; nothing runs until collect is called.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns grouped series from [source] into groups of [ChannelScreenModel] through [MappedMoviesCollector].
 */
internal class MappedMoviesFlow(
    private val source: Flow<Map<CategoryEntity?, List<SerieWithSeasons?>>>,
    private val homeRepository: HomeRepository
) : Flow<List<List<ChannelScreenModel>>> {
    override suspend fun collect(collector: FlowCollector<List<List<ChannelScreenModel>>>) {
        // Each collect call builds a fresh collector around the caller's downstream, so every map
        // from source is converted and forwarded in arrival order.
        source.collect(MappedMoviesCollector(collector, homeRepository))
    }

}
