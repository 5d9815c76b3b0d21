/*
 * A suspending function object that, when invoked with a collector, runs one remote detail refresh
 * for its fixed channel id.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import kotlinx.coroutines.flow.FlowCollector

// Fetches the channel detail from the remote source before the series flow starts emitting.
internal class SeriesEpisodeRefresh(
    private val channelInteractor: ChannelInteractor, private val channelId: Int
) : suspend (FlowCollector<SerieWithSeasons>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SerieWithSeasons>) {
        // Suspends until the refresh call returns; any exception it throws propagates to the
        // invoker.
        channelInteractor.getChannelDetailFromRemoteIfNeeded(channelId, 3)
    }
}
