/*
 * Marks a section refreshing by replacing the view model's whole refreshing set with only that
 * section.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

internal class HomeDashboardViewModelRunRefreshResult(
    private val viewModel: HomeDashboardViewModel,
) {
    suspend fun invoke(section: Int) {
        viewModel._refreshingSections.value = setOf(section)
    }
}
