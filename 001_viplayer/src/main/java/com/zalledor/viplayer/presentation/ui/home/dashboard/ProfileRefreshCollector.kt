/*
 * Runs a refresh round for each emitted profile id: watch history in its own coroutine, then the
 * sports refresh, then the view model's general refresh.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ProfileRefreshCollector(
    private val viewModel: HomeDashboardViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val profileId = value
        // Fire-and-forget per-profile refreshes, so we don't block.
        viewModel.viewModelScope.launch { viewModel.watchHistoryRepository.refresh(profileId) }
        viewModel.refreshSports(profileId)
        viewModel.refresh(false)
    }
}
