/*
 * Handles each emitted user by first running the view model's playlist check, then refreshing the
 * watchlist keyed by that user's id.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.data.local.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedUserCollector(
    private val viewModel: HomeDashboardViewModel,
) : FlowCollector<UserEntity> {
    override suspend fun emit(value: UserEntity) {
        val selected = value
        viewModel.verifyPlaylist(selected)
        val id = selected.id

        viewModel.watchlistRepository.refresh(id)
    }
}
