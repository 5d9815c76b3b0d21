/*
 * This callback forwards a no-argument click straight to toggleWatchlist on the view model.
 */
package com.zalledor.viplayer.presentation.ui.detail

internal class ToggleWatchlistAction(private val viewModel: SeriesDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleWatchlist()
    }
}
