/*
 * Turns each emitted list of channel entities into a list of screen models of the same length and
 * order, then emits that whole list downstream in one go.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteChannelMapCollector(
    private val downstream: FlowCollector<List<ChannelScreenModel>>,
) : FlowCollector<List<ChannelEntity?>> {
    /**
     * The type field is always 2 for every item, whatever the entity holds.
     */
    override suspend fun emit(value: List<ChannelEntity?>) {
        // A null entity still yields a model, with null fields and an empty stream URL, so indices
        // stay aligned with the source list.
        downstream.emit(
            value.map { item ->
                ChannelScreenModel(
                    num = item?.num,
                    name = item?.name,
                    streamId = item?.streamId,
                    epgId = item?.epgChannelId,
                    streamIcon = item?.streamIcon,
                    link = item?.getStream().orEmpty(),
                    viewType = 2,
                    favorite = item?.favorite,
                    categoryId = item?.categoryId,
                )
            },
        )
    }
}
