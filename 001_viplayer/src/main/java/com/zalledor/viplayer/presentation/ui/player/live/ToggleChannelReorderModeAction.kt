/*
 * Passes each invocation straight to toggleChannelReorderMode on the held view model.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleChannelReorderModeAction(
    private val viewModel: LiveTvViewModel,
) : () -> Unit {
    override fun invoke() {
        return viewModel.toggleChannelReorderMode()
    }
}
