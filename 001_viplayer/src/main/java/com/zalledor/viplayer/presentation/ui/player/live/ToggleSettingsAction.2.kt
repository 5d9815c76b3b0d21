/*
 * Callback object that calls toggleSettings on the live view model.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleSettingsAction(private val viewModel: LiveTvViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSettings()
    }
}
