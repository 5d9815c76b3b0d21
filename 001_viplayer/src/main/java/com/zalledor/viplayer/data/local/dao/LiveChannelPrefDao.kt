/*
 * Declares the queries Room runs against `LiveChannelPrefEntity`: full reads as a Flow or a
 * snapshot, a Flow of pinned stream IDs, replace-on-conflict writes, deletes, and a sort-order
 * lookup.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalledor.viplayer.data.local.entity.LiveChannelPrefEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LiveChannelPrefDao {
    @Query("SELECT * FROM LiveChannelPrefEntity")
    fun getAll(): Flow<List<LiveChannelPrefEntity>>

    @Query("SELECT * FROM LiveChannelPrefEntity")
    suspend fun getAllSync(): List<LiveChannelPrefEntity>

    /**
     * Matches only rows whose `isPinned` is stored as 1.
     */
    @Query("SELECT streamId FROM LiveChannelPrefEntity WHERE isPinned = 1")
    fun getPinnedIds(): Flow<List<Int>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(pref: LiveChannelPrefEntity)

    @Query("DELETE FROM LiveChannelPrefEntity WHERE streamId = :streamId")
    suspend fun delete(streamId: Int)

    @Query("DELETE FROM LiveChannelPrefEntity")
    suspend fun deleteAll()

    /**
     * Returns null when no row has this `streamId`.
     */
    @Query("SELECT sortOrder FROM LiveChannelPrefEntity WHERE streamId = :streamId")
    suspend fun getSortOrder(streamId: Int): Int?
}
