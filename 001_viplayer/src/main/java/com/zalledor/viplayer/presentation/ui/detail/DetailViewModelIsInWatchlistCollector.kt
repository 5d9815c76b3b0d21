/*
 * Maps each watchlist list from an upstream flow to one Boolean and passes it to the downstream
 * collector.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.domain.model.WatchlistItem

import kotlinx.coroutines.flow.FlowCollector

public class DetailViewModelIsInWatchlistCollector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: DetailViewModel
) : FlowCollector<List<WatchlistItem>> {
    // Emits whether the watchlist contains the movie currently shown in the detail screen.
    public override suspend fun emit(value: List<WatchlistItem>) {
        // detailId is read again on every list, and an empty list gives false.
        downstream.emit(value.any { it.kind == "movie" && it.streamId == viewModel.detailId })
    }
}
