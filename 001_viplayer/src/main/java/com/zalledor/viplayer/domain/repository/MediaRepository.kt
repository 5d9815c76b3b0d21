/*
 * Streams lists of SerieWithSeasons for one integer category id.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import kotlinx.coroutines.flow.Flow

interface MediaRepository {
    fun getContinueWatching(categoryId: Int): Flow<List<SerieWithSeasons>>
}
