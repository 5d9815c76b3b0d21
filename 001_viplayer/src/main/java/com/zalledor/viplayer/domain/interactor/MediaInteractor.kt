/*
 * Turns the repository's continue-watching stream for one category into screen models, redoing the
 * mapping on every emission so that each update yields a freshly built list.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.view.continueWatching
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.domain.repository.MediaRepository
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isAdultContent
import com.zalledor.viplayer.presentation.model.toChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MediaInteractor(
    private val mediaRepository: MediaRepository,
    private val channelRepository: ChannelRepository
) {

    /**
     * Converts each entry using channelRepository and the value 5L, then drops adult content after
     * conversion, so the returned list can be shorter than the source.
     */
    fun getContinueWatching(categoryId: Int): Flow<List<ChannelScreenModel>> = mediaRepository
        .getContinueWatching(categoryId)
        .map { result ->
            result.continueWatching()
                .map { it.toChannelScreenModel(channelRepository, 5L) }
                .filterNot { it.isAdultContent() }
        }
}
