/*
 * Regroups each emitted list by channel category and passes the resulting map downstream.
 */
package com.zalledor.viplayer.data.datasource

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.view.SerieWithSeasons

import kotlinx.coroutines.flow.FlowCollector

class ChannelsByCategoryCollector(
    private val downstream: FlowCollector<Map<CategoryEntity?, List<SerieWithSeasons>>>
) : FlowCollector<List<SerieWithSeasons>> {

    override suspend fun emit(value: List<SerieWithSeasons>) {
        // Entries with no channel or category go under the null key; groupBy keeps keys in
        // first-seen order.
        downstream.emit(
            value.groupBy { it?.channelEntity?.category }
        )
    }
}
