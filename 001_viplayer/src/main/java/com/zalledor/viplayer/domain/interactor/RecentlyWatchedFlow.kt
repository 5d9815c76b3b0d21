/*
 * Turns a source flow of any element type into a flow of channel model lists; each collect starts
 * a fresh collection of the source through a FavoriteChannelsCollector, which maps each list the
 * same way as the favourites.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentlyWatchedFlow(
    private val source: Flow<*>,
    private val interactor: ChannelInteractor
) : Flow<List<ChannelScreenModel>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        source.collect(FavoriteChannelsCollector(collector, interactor))
    }
}
