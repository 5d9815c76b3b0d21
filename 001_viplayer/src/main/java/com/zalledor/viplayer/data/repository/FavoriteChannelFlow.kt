/*
 * Exposes a flow of channel entity lists as a flow of screen model lists by mapping each emission
 * through FavoriteChannelMapCollector.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteChannelFlow(
    private val source: Flow<List<ChannelEntity?>>,
) : Flow<List<ChannelScreenModel>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        // Each collect opens its own source collection, and every list is emitted as soon as it is
        // mapped.
        source.collect(FavoriteChannelMapCollector(collector))
    }
}
