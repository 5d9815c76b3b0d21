/*
 * Declares Room access to each profile's watchlist. Every query is scoped by profileId; lists come
 * newest addedAtMillis first. upsert replaces a row with the same profile, kind and stream, and
 * replaceAll swaps a profile's whole list in one transaction.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zalledor.viplayer.data.local.entity.WatchlistEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface WatchlistDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: WatchlistEntity)

    /**
     * Drops the profile's rows and writes [rows] in their place; Room runs both in one
     * transaction, so observers never see the list half replaced.
     */
    @Transaction
    suspend fun replaceAll(profileId: Int, rows: List<WatchlistEntity>) {
        deleteAll(profileId)
        rows.forEach { upsert(it) }
    }

    @Query("SELECT * FROM watchlist WHERE profileId = :profileId ORDER BY addedAtMillis DESC")
    fun observe(profileId: Int): Flow<List<WatchlistEntity>>

    @Query("SELECT * FROM watchlist WHERE profileId = :profileId ORDER BY addedAtMillis DESC")
    suspend fun getAll(profileId: Int): List<WatchlistEntity>

    @Query("SELECT EXISTS(SELECT 1 FROM watchlist WHERE profileId = :profileId AND kind = :kind AND streamId = :streamId)")
    suspend fun isSaved(profileId: Int, kind: String, streamId: Int): Boolean

    @Query("DELETE FROM watchlist WHERE profileId = :profileId AND kind = :kind AND streamId = :streamId")
    suspend fun deleteOne(profileId: Int, kind: String, streamId: Int)

    @Query("DELETE FROM watchlist WHERE profileId = :profileId")
    suspend fun deleteAll(profileId: Int)
}
