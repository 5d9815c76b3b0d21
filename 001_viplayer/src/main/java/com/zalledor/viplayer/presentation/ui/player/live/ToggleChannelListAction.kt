/*
 * Wraps the view model's channel list toggle as a no-argument function value.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleChannelListAction(
    private val viewModel: LiveTvViewModel,
) : () -> Unit {
    override fun invoke() {
        return viewModel.toggleChannelList()
    }
}
