/*
 * Exposes continue-watching series with their seasons for one category, read only from the local
 * source.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.domain.repository.MediaRepository

import kotlinx.coroutines.flow.Flow

class MediaRepositoryImpl(
    private val localSource: LocalDataSource
) : MediaRepository {

    /**
     * Nothing is fetched remotely here, so the flow holds local data only.
     */
    override fun getContinueWatching(categoryId: Int): Flow<List<SerieWithSeasons>> {
        return localSource.getHistoryWithChannels(categoryId)
    }
}
