/*
 * Sits between an upstream flow of channel relation lists and a downstream collector, converting
 * on every emission. Nothing is buffered: each list is converted in full and sent downstream once,
 * and emit only returns after the downstream collector has taken it, so upstream lists are handled
 * strictly in order.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.remote.toProviderStream
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list of channel relations to screen models, building the
 * stream URL for the given user, and passes the result downstream.
 */
class ChannelInteractorGetChannelByCategoryCollector(
    private val downstream: FlowCollector<List<ChannelScreenModel>>,
    private val interactor: ChannelInteractor,
    private val user: UserEntity,
) : FlowCollector<List<ChannelWithRelation?>> {
    override suspend fun emit(value: List<ChannelWithRelation?>) {
        // A null item still yields a model whose fields are all null, with the URL built from
        // toProviderStream(null) and an empty path, so the output list always has the input list's
        // size.
        downstream.emit(
            value.map { item ->
                ChannelScreenModel(
                    num = item?.channel?.num,
                    name = item?.channel?.name,
                    streamId = item?.channel?.streamId,
                    streamIcon = item?.channel?.streamIcon,
                    link = interactor.endpoints.streamUrl(
                        user,
                        item?.category.toProviderStream(),
                        // a missing stream path falls back to an empty one
                        item?.channel?.getStream() ?: "",
                    ),
                    favorite = item?.channel?.favorite,
                )
            }
        )
    }
}
