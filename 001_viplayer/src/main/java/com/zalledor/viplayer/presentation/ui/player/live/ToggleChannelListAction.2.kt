/*
 * Callback object that toggles the channel list through the live view model.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleChannelListAction(private val viewModel: LiveTvViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleChannelList()
    }
}
