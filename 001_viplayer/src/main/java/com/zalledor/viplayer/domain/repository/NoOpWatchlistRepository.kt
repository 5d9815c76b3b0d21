/*
 * Watchlist binding that stores nothing. observe emits one empty list and completes, while
 * refresh, membership checks and both writes return false.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.WatchlistItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * No-op watchlist binding. All reads are empty and writes are inert.
 */
object NoOpWatchlistRepository : WatchlistRepository {
    override fun observe(profileId: Int): Flow<List<WatchlistItem>> = flowOf(emptyList())
    override suspend fun refresh(profileId: Int): Boolean = false
    /**
     * Always false, so no item ever appears saved, and a following add also returns false.
     */
    override suspend fun isSaved(profileId: Int, kind: String, streamId: Int): Boolean = false
    override suspend fun add(
        profileId: Int,
        kind: String,
        streamId: Int,
        title: String?,
        poster: String?,
    ): Boolean = false

    override suspend fun remove(profileId: Int, kind: String, streamId: Int): Boolean = false
}
