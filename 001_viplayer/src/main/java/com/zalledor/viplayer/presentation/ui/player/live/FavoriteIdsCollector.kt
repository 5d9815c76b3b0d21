/*
 * Copies each emitted favorite id list into the UI state.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FavoriteIdsCollector(private val viewModel: LiveTvViewModel) : FlowCollector<List<Int>> {

    override suspend fun emit(ids: List<Int>) {
        // Converted to a set, so duplicates and order are dropped.
        viewModel._uiState.update { state -> state.copy(favoriteStreamIds = ids.toSet()) }
    }
}
