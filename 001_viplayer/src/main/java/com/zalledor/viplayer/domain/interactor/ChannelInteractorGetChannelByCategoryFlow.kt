/*
 * A cold flow that turns upstream channel relation lists into screen model lists by wrapping each
 * collector in the mapping collector.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelInteractorGetChannelByCategoryFlow(
    private val upstream: Flow<List<ChannelWithRelation?>>,
    private val interactor: ChannelInteractor,
    private val user: UserEntity,
) : Flow<List<ChannelScreenModel>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        // Each collect call starts a new upstream collection, reusing the interactor and user
        // fixed at construction.
        upstream.collect(ChannelInteractorGetChannelByCategoryCollector(collector, interactor, user))
    }
}
