/*
 * Presents a flow of series lists as a flow of channel screen models. Each collect call starts its
 * own upstream collection and wraps the caller's collector in a FavoriteChannelsCollector, so
 * lists are mapped as they arrive.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteChannelsFlow(
    private val upstream: Flow<List<SerieWithSeasons>>,
    val interactor: ChannelInteractor
) : Flow<List<ChannelScreenModel>> {

    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        upstream.collect(FavoriteChannelsCollector(collector, interactor))
    }
}
