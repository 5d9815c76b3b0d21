/*
 * Declares Room access to the watch-progress queue: progress reports wait here, oldest
 * clientEventAt first, until the history sync sends them. Rows are keyed by profile, kind and
 * stream, so a newer report for the same item replaces the waiting one.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface WatchProgressQueueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: WatchProgressQueueEntity)

    /**
     * Up to [limit] rows, oldest clientEventAt first.
     */
    @Query("SELECT * FROM watch_progress_queue ORDER BY clientEventAt ASC LIMIT :limit")
    suspend fun pending(limit: Int): List<WatchProgressQueueEntity>

    /** Number of queued rows, emitted again on every change. */
    @Query("SELECT COUNT(*) FROM watch_progress_queue")
    fun count(): Flow<Int>

    @Query("SELECT COUNT(*) FROM watch_progress_queue")
    suspend fun countNow(): Int

    /**
     * Removes sent rows, but only those not newer than [watermark]: a row replaced by a later
     * report while its batch was in flight stays queued.
     */
    @Query("DELETE FROM watch_progress_queue WHERE id IN (:ids) AND clientEventAt <= :watermark")
    suspend fun deleteSent(ids: List<String>, watermark: Long)

    /**
     * Counts one more failed attempt on each row and records [error] as its last error.
     */
    @Query("UPDATE watch_progress_queue SET attempts = attempts + 1, lastError = :error WHERE id IN (:ids)")
    suspend fun bumpAttempts(ids: List<String>, error: String?)

    @Query("DELETE FROM watch_progress_queue WHERE id IN (:ids)")
    suspend fun delete(ids: List<String>)

    @Query("DELETE FROM watch_progress_queue")
    suspend fun deleteAll()
}
