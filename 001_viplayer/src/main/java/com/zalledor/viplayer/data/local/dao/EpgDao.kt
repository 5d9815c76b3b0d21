/*
 * Room access to cached programme-guide rows in EpgEntity, keyed by numeric streamId and by string
 * channelId. Inserts replace conflicting rows, reads come back sorted by startTime, and deletes
 * trim the cache per stream or clear it all. Default times come from the system clock at the
 * moment each method is called.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.EpgEntity

import kotlin.time.Clock

import kotlinx.coroutines.flow.Flow

@Dao
interface EpgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpg(epg: Array<EpgEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpgList(epgList: List<EpgEntity>)

    /**
     * Only programmes with startTime at or after now are returned, so one already airing is left
     * out. The value of now is bound once when the Flow is created, and Room reuses it every time
     * the table changes.
     */
    @Query("SELECT * FROM EpgEntity WHERE streamId = :streamId AND startTime >= :now ORDER BY startTime ASC")
    fun getEpgForChannel(streamId: Int, now: Long = Clock.System.now().toEpochMilliseconds()): Flow<List<EpgEntity>>

    @Query("SELECT * FROM EpgEntity WHERE streamId = :streamId AND startTime >= :now ORDER BY startTime ASC LIMIT :limit")
    suspend fun getEpgForChannelSync(
        streamId: Int,
        limit: Int = 10,
        now: Long = Clock.System.now().toEpochMilliseconds()
    ): List<EpgEntity>

    @Query("SELECT * FROM EpgEntity WHERE channelId = :channelId AND startTime >= :now ORDER BY startTime ASC")
    fun getEpgByChannelId(channelId: String, now: Long = Clock.System.now().toEpochMilliseconds()): Flow<List<EpgEntity>>

    /**
     * BETWEEN includes both ends, so a programme that starts exactly at endTime is returned.
     */
    @Query("SELECT * FROM EpgEntity WHERE streamId = :streamId AND startTime BETWEEN :startTime AND :endTime ORDER BY startTime ASC")
    suspend fun getEpgForChannelInRange(streamId: Int, startTime: Long, endTime: Long): List<EpgEntity>

    /**
     * Rows are judged by start time, so a programme that began before the cutoff is removed even
     * if it is still running.
     */
    @Query("DELETE FROM EpgEntity WHERE streamId = :streamId AND startTime < :cutoffTime")
    suspend fun deleteOldEpg(streamId: Int, cutoffTime: Long = Clock.System.now().toEpochMilliseconds())

    @Query("DELETE FROM EpgEntity WHERE streamId = :streamId")
    suspend fun deleteEpgForChannel(streamId: Int)

    @Query("DELETE FROM EpgEntity")
    suspend fun deleteAllEpg()

    @Query("SELECT COUNT(*) FROM EpgEntity WHERE streamId = :streamId")
    suspend fun getEpgCount(streamId: Int): Int

    /** All guide rows overlapping `[from, to)` for a set of channel ids, in one query. */
    @Query("""
        SELECT * FROM EpgEntity
        WHERE channelId IN (:channelIds) AND endTime > :from AND startTime < :to
        ORDER BY channelId ASC, startTime ASC
        """)
    /**
     * The test is for overlap: with from=1000 and to=2000, a row 900–1100 is returned, while
     * 500–1000 and 2000–2100 are not.
     */
    suspend fun getEpgForChannelsInRange(channelIds: List<String>, from: Long, to: Long): List<EpgEntity>

    /** Count cached rows still relevant (end time in the future). */
    @Query("SELECT COUNT(*) FROM EpgEntity WHERE endTime > :now")
    suspend fun getCurrentEpgCount(now: Long = Clock.System.now().toEpochMilliseconds()): Int
}
