/*
 * Room access to playback history in playback_history_v2, limited by a subquery to the user row
 * with isSelected = 1. Rows are written with replace-on-conflict and read back as raw entities, as
 * a Flow of the latest row per channel, or as joined display rows for a watch-history list. If no
 * user is selected, the subquery yields NULL, so the limited reads return nothing and the limited
 * deletes remove nothing.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.view.HistoryRow

import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(historyEntity: HistoryEntity)

    @Query("SELECT * FROM playback_history_v2 WHERE streamId IN (:streamIds) AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)")
    suspend fun getHistory(streamIds: List<Int>): List<HistoryEntity>

    /**
     * Rows are sorted newest first by lastModified, and rows with the same timestamp fall back to
     * the higher id, which keeps the order stable.
     */
    @Query("SELECT * FROM playback_history_v2 WHERE channelId = :channelId AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1) ORDER BY lastModified DESC, id DESC LIMIT :limit")
    suspend fun getRecentHistoryForChannel(channelId: Int, limit: Int): List<HistoryEntity>

    @Query("SELECT * FROM playback_history_v2 WHERE channelId = :channelId AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1) ORDER BY lastModified DESC, id DESC LIMIT 1")
    fun getLatestHistoryForChannelFlow(channelId: Int): Flow<HistoryEntity?>

    @Query("SELECT * FROM playback_history_v2 WHERE channelId = :channelId AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1) ORDER BY lastModified DESC, id DESC LIMIT 1")
    suspend fun getLatestHistoryForChannel(channelId: Int): HistoryEntity?

    /** Most recently watched titles first, enriched with channel metadata (movie-detail details or basic channel info). */
    @Query("""
        SELECT h.streamId AS streamId,
               h.channelId AS channelId,
               h.currentDuration AS positionMs,
               h.lastModified AS updatedAtMillis,
               h.isComplete AS completed,
               COALESCE(NULLIF(d.name, ''), c.name) AS title,
               COALESCE(NULLIF(d.cover, ''), c.streamIcon) AS poster,
               COALESCE(c.type, -1) AS type,
               -- Episode details: `h.streamId` is the episode id for a series row (that is the key the
               -- series player writes), so the join is on the history stream id, not the channel id.
               NULLIF(e.name, '') AS episodeTitle,
               e.seasonNumber AS seasonNumber,
               e.episodeNumber AS episodeNumber
        FROM playback_history_v2 h
        LEFT JOIN channelEntity c ON c.streamId = h.channelId
        LEFT JOIN channelDetailEntity d ON d.id = h.channelId
        LEFT JOIN episodeEntity e ON e.id = h.streamId AND e.userId = h.userId
        WHERE h.userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)
        GROUP BY h.streamId
        ORDER BY h.lastModified DESC
        LIMIT :limit
        """)
    /**
     * Title and poster prefer the detail row but fall back to the channel row when the detail
     * value is empty or missing. Type is -1 when no channel matches. GROUP BY h.streamId yields
     * one row per stream even when the joins match several rows.
     */
    fun observeHistoryRows(limit: Int): Flow<List<HistoryRow>>

    /**
     * Returns the number of deleted rows, which is 0 when the stream has no history for the
     * selected user.
     */
    @Query("DELETE FROM playback_history_v2 WHERE streamId = :streamId AND userId = (SELECT id FROM userEntity WHERE isSelected = 1 LIMIT 1)")
    suspend fun deleteByStream(streamId: Int): Int

    /**
     * Unlike deleteByStream, this clears history for every user.
     */
    @Query("DELETE FROM playback_history_v2")
    suspend fun deleteAll()
}
