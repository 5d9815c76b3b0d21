/*
 * This callback forwards a no-argument click straight to toggleFavorite on the view model.
 */
package com.zalledor.viplayer.presentation.ui.detail

internal class ToggleFavoriteAction(private val viewModel: SeriesDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite()
    }
}
