/*
 * Exposes the view model's playlist recheck as a () -> Unit callback.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

internal class RecheckPlaylistAction(private val viewModel: HomeDashboardViewModel) : () -> Unit {
    override fun invoke() = viewModel.recheckPlaylist()
}
