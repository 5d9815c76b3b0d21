/*
 * Adapts a collector of channel screen models so it can take lists of series, turning each series
 * into a screen model with the interactor's repo before passing the whole list downstream.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.toChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

class FavoriteChannelsCollector<T>(
    private val downstream: FlowCollector<List<ChannelScreenModel>>,
    val interactor: ChannelInteractor
) : FlowCollector<T> {

    override suspend fun emit(value: T): Unit =
        downstream.emit((value as List<SerieWithSeasons>).map { it.toChannelScreenModel(interactor.repo) })
}
