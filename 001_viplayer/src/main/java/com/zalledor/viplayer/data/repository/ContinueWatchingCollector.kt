/*
 * Maps every upstream list into channel screen models and emits exactly one downstream list per
 * upstream list.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.local.view.continueWatching
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isAdultContent
import com.zalledor.viplayer.presentation.model.toChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

internal class ContinueWatchingCollector(
    private val downstream: FlowCollector<List<ChannelScreenModel>>,
    private val repository: HomeRepository
) : FlowCollector<List<SerieWithSeasons>> {
    override suspend fun emit(value: List<SerieWithSeasons>) {
        // Adult entries are dropped only after mapping, because isAdultContent is read on the
        // mapped model; an empty result is still emitted.
        downstream.emit(
            value.continueWatching()
                .map { it.toChannelScreenModel(repository.channelRepository, 5) }
                .filterNot { it.isAdultContent() }
        )
    }
}
