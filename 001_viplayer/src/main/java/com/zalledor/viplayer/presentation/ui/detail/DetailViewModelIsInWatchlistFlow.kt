/*
 * Wraps the watchlist flow as a Flow<Boolean> that runs the upstream again on each collect,
 * through DetailViewModelIsInWatchlistCollector.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.domain.model.WatchlistItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DetailViewModelIsInWatchlistFlow(
    private val upstream: Flow<List<WatchlistItem>>,
    private val viewModel: DetailViewModel
) : Flow<Boolean> {
    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until upstream ends, emitting one Boolean per upstream list.
        upstream.collect(DetailViewModelIsInWatchlistCollector(collector, viewModel))
    }
}
