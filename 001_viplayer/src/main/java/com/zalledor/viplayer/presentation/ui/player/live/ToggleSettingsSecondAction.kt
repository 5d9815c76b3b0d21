/*
 * Second settings callback, which behaves exactly like ToggleSettingsAction when invoked.
 */
package com.zalledor.viplayer.presentation.ui.player.live

internal class ToggleSettingsSecondAction(private val viewModel: LiveTvViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSettings()
    }
}
