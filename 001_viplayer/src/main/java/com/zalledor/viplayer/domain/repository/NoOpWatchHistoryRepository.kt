/*
 * Satisfies WatchHistoryRepository without recording anything. start, progress recording and flush
 * requests return at once, flush reports WatchHistoryFlushResult.Empty, and refresh and delete
 * report false.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.presentation.model.DetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** No-op. Tracking is inert everywhere. */
object NoOpWatchHistoryRepository : WatchHistoryRepository {
    override fun start() = Unit
    override suspend fun recordProgress(detail: DetailModel, positionMs: Long, durationMs: Long, restarted: Boolean) = Unit
    override suspend fun flush(): WatchHistoryFlushResult = WatchHistoryFlushResult.Empty
    override fun requestFlush() = Unit
    override suspend fun refresh(profileId: Int): Boolean = false
    /**
     * Emits a single 0 and completes, so observers never see pending entries.
     */
    override fun pendingCount(): Flow<Int> = flowOf(0)
    override suspend fun deleteEntry(kind: String, streamId: Int): Boolean = false
}
