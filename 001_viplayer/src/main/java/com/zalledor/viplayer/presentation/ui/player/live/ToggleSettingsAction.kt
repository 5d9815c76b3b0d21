/*
 * Adapts toggleSettings on the view model to a () -> Unit callback.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleSettingsAction(
    private val viewModel: LiveTvViewModel,
) : () -> Unit {
    override fun invoke() {
        return viewModel.toggleSettings()
    }
}
