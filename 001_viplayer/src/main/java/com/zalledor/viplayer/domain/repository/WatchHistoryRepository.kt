/*
 * Declares the watch-history contract: progress is recorded in milliseconds against a DetailModel,
 * flush reports a WatchHistoryFlushResult, and start and requestFlush do not suspend.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.presentation.model.DetailModel
import kotlinx.coroutines.flow.Flow

interface WatchHistoryRepository {
    fun start()

    fun pendingCount(): Flow<Int>

    suspend fun refresh(profileId: Int): Boolean

    suspend fun recordProgress(
        detail: DetailModel,
        positionMs: Long,
        durationMs: Long,
        restarted: Boolean = false,
    )

    suspend fun deleteEntry(kind: String, streamId: Int): Boolean

    suspend fun flush(): WatchHistoryFlushResult

    fun requestFlush()
}
