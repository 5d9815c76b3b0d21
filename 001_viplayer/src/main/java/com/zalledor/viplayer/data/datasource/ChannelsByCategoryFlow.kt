/*
 * Turns an upstream flow of entry lists into a flow of maps grouped by channel category, and hands
 * the grouping to ChannelsByCategoryCollector.
 */
package com.zalledor.viplayer.data.datasource

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.view.SerieWithSeasons

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelsByCategoryFlow(
    private val upstream: Flow<List<SerieWithSeasons>>
) : Flow<Map<CategoryEntity?, List<SerieWithSeasons>>> {

    override suspend fun collect(collector: FlowCollector<Map<CategoryEntity?, List<SerieWithSeasons>>>) {
        // Each collect starts a new upstream collection.
        upstream.collect(ChannelsByCategoryCollector(collector))
    }
}
