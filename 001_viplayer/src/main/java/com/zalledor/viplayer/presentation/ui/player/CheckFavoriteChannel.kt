/*
 * Asks the channel interactor whether this view model's stream id is a favorite.
 */
package com.zalledor.viplayer.presentation.ui.player

internal suspend fun PlayerViewModel.checkFavoriteChannel(): Boolean =
    channelInteractor.isFavoriteChannel(navKey.streamId)
