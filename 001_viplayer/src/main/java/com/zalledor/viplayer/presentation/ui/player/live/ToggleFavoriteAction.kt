/*
 * Exposes the view model's favorite toggle as a plain () -> Unit.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleFavoriteAction(
    private val viewModel: LiveTvViewModel,
) : () -> Unit {
    override fun invoke() {
        return viewModel.toggleFavorite()
    }
}
