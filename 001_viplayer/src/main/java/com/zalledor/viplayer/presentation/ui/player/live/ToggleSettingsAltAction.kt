/*
 * Behaves exactly like ToggleSettingsAction by calling toggleSettings on the held view model.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleSettingsAltAction(
    private val viewModel: LiveTvViewModel,
) : () -> Unit {
    override fun invoke() {
        return viewModel.toggleSettings()
    }
}
