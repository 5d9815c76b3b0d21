/*
 * Callback object that calls toggleFavorite on the live view model.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleFavoriteAction(private val viewModel: LiveTvViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite()
    }
}
