/*
 * Declares Room access to the channels pinned to the launcher, one row per streamId, listed in
 * the order they were pinned.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.LauncherPinnedChannel

import kotlinx.coroutines.flow.Flow

@Dao
interface LauncherPinnedChannelDao {
    /**
     * Pinning a channel that is already pinned replaces its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun pin(channel: LauncherPinnedChannel)

    @Query("SELECT * FROM launcherpinnedchannel ORDER BY pinnedAt ASC")
    fun getAll(): Flow<List<LauncherPinnedChannel>>

    @Query("SELECT * FROM launcherpinnedchannel ORDER BY pinnedAt ASC")
    suspend fun getAllSync(): List<LauncherPinnedChannel>

    @Query("SELECT EXISTS(SELECT 1 FROM launcherpinnedchannel WHERE streamId = :streamId)")
    fun isPinned(streamId: Int): Flow<Boolean>

    @Query("DELETE FROM launcherpinnedchannel WHERE streamId = :streamId")
    suspend fun unpin(streamId: Int)

    @Query("DELETE FROM launcherpinnedchannel")
    suspend fun deleteAll()
}
