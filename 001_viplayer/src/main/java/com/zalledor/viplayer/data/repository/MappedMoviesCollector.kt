/*
 * Converts each incoming map of series groups into one list of channel models per entry and emits
 * the whole nested list downstream in a single call, once per map received.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every group of series to a list of [ChannelScreenModel], skipping null entries,
 * and passes the result on to [downstream].
 */
internal class MappedMoviesCollector(
    private val downstream: FlowCollector<List<List<ChannelScreenModel>>>,
    private val homeRepository: HomeRepository
) : FlowCollector<Map<CategoryEntity?, List<SerieWithSeasons?>>> {
    override suspend fun emit(value: Map<CategoryEntity?, List<SerieWithSeasons?>>) {
        // Outer order follows the map's entry iteration and the keys are dropped, so a map with
        // a category key and a null key yields two inner lists; nulls are removed first, so an all-null group
        // becomes an empty list, not a missing one.
        downstream.emit(value.entries.map { entry ->
            entry.value.filterNotNull().map { item ->
                item.channelEntity.run {
                    // Unqualified names inside resolve first against channel, then against
                    // channelEntity.
                    with(channel) {
                        // isLiveChannel is true only when type equals 1, and categoryName is null whenever
                        // category is null.
                        ChannelScreenModel(
                            num = num,
                            name = name,
                            streamId = streamId,
                            streamIcon = streamIcon,
                            favorite = favorite,
                            categoryName = category?.categoryName,
                            link = item.getLink(),
                            isLiveChannel = type == 1,
                            description = description,
                            detail = homeRepository.channelRepository.mapChannelDetail(item)
                        )
                    }
                }
            }
        })
    }

}
