/*
 * Exposes the view model's favorite toggle as a plain () -> Unit.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleFavoriteAction(
    private val receiver: LiveTvViewModel,
) : () -> Unit {
    override fun invoke() {
        return receiver.toggleFavorite()
    }
}
