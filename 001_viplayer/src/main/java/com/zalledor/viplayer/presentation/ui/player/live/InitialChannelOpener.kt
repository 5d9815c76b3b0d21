/*
 * Resolves a start-up stream id to a channel, then selects its category, records it as playing and
 * current, starts playback and briefly shows the overlay.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import com.zalledor.viplayer.presentation.model.CategoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class InitialChannelOpener(
    private val viewModel: LiveTvViewModel,
    private val streamId: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val channel =
                viewModel.channelInteractor.getLiveChannelByStreamId(streamId) ?: return
            // A missing category name or id becomes an empty name or zero.
            val category = CategoryModel(
                channel.categoryName ?: "",
                0,
                channel.categoryId ?: 0
            )
            viewModel.onCategorySelectedPaged(category)
            viewModel._uiState.update {
                it.copy(
                    playingChannel = channel,
                    currentChannel = channel,
                    currentCategory = category
                )
            }
            viewModel.playChannel(channel)
            viewModel.showOverlayTemporarily()
        } finally {
            // Runs on success, early return or failure alike.
            viewModel._initialChannelResolved.value = true
        }
    }
}
