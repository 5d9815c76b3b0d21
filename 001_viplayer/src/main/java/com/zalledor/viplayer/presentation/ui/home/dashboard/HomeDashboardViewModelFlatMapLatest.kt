/*
 * Streams watchlists for one profile id by forwarding each list observed from the view model's
 * watchlist repository into the given collector.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.domain.model.WatchlistItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class HomeDashboardViewModelFlatMapLatest(
    private val viewModel: HomeDashboardViewModel,
) {
    suspend fun transform(flowCollector: FlowCollector<List<WatchlistItem>>, profileId: Int) {
        val flow = viewModel.watchlistRepository.observe(profileId)
        // emitAll suspends until the repository flow ends or is cancelled, passing every list on
        // in order.
        flowCollector.emitAll(
            flow
        )
    }
}
