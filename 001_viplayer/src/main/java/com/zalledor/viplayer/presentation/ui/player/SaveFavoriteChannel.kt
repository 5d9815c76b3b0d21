/*
 * Stores the given favorite flag for this view model's stream id.
 */
package com.zalledor.viplayer.presentation.ui.player

internal suspend fun PlayerViewModel.saveFavoriteChannel(next: Boolean) {
    channelInteractor.setFavoriteChannel(navKey.streamId, next)
}
