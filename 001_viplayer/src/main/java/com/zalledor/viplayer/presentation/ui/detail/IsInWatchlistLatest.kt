/*
 * Forwards the watchlist status of one id into a caller's collector by re-emitting everything a
 * DetailViewModelIsInWatchlistFlow produces over the repository's observation of that id.
 */
package com.zalledor.viplayer.presentation.ui.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class IsInWatchlistLatest(private val viewModel: DetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, id: Int) {
        // This suspends until the observed flow completes.
        collector.emitAll(
            flow = DetailViewModelIsInWatchlistFlow(
                upstream = viewModel.watchlistRepository.observe(id),
                viewModel = viewModel
            )
        )
    }
}
