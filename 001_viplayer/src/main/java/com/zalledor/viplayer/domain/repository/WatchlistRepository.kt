/*
 * Declares per-profile watchlist access: observe streams a profile's items as a Flow, while the
 * suspend calls address entries by profile, kind and stream id.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.WatchlistItem
import kotlinx.coroutines.flow.Flow

interface WatchlistRepository {
    fun observe(profileId: Int): Flow<List<WatchlistItem>>

    suspend fun refresh(profileId: Int): Boolean

    suspend fun isSaved(profileId: Int, kind: String, streamId: Int): Boolean

    /**
     * Title and poster default to null, so callers need to pass only the key.
     */
    suspend fun add(
        profileId: Int,
        kind: String,
        streamId: Int,
        title: String? = null,
        poster: String? = null,
    ): Boolean

    suspend fun remove(profileId: Int, kind: String, streamId: Int): Boolean
}
