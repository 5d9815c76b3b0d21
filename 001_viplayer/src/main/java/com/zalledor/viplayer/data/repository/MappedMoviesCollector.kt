/*
 * Converts each incoming map of series groups into one list of channel models per entry and emits
 * the whole nested list downstream in a single call, once per map received.
 */
package com.zalledor.viplayer.data.repository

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
) : FlowCollector<Map<String?, List<SerieWithSeasons?>>> {
    override suspend fun emit(value: Map<String?, List<SerieWithSeasons?>>) {
        // Outer order follows the map's entry iteration and the keys are dropped, so a map with
        // keys "A" and null yields two inner lists; nulls are removed first, so an all-null group
        // becomes an empty list, not a missing one.
        downstream.emit(value.entries.map { entry ->
            entry.value.filterNotNull().map { item ->
                item.channelEntity.run {
                    // Unqualified names inside resolve first against channel, then against
                    // channelEntity.
                    with(channel) {
                        // isEpg is true only when type equals 1, and group is null whenever
                        // category is null.
                        ChannelScreenModel(
                            num = num,
                            name = name,
                            streamId = streamId,
                            streamIconUrl = streamIcon,
                            isFavorite = favorite,
                            group = category?.categoryName,
                            link = item.link,
                            isEpg = type == 1,
                            streamDesc = description,
                            channelDetail = homeRepository.channelRepository.mapChannelDetail(item)
                        )
                    }
                }
            }
        })
    }

}
