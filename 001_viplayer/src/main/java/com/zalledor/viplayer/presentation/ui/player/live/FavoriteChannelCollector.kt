/*
 * Turns each non-null stream id into the view model's favorite flag; a null id leaves the flag
 * unchanged.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteChannelCollector(
    private val viewModel: LiveTvViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Int?> {

    override suspend fun emit(id: Int?) {
        if (id != null) {
            // A failed lookup sets false instead of throwing.
            viewModel._isFavorite.value = scope.runCatching { viewModel.channelInteractor.isFavoriteChannel(id) }.getOrDefault(false)
        }
    }
}
