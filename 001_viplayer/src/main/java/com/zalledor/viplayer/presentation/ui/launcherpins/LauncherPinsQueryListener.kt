/*
 * Passes each changed query string unchanged to the view model's onQueryChanged.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

internal class LauncherPinsQueryListener(
    private val viewModel: LauncherPinsViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.onQueryChanged(query)
}
