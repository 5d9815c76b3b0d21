/*
 * Declares Room access to each profile's reactions (one per profile, kind and stream). Every
 * query is scoped by profileId; lists come newest updatedAtMillis first. replaceAll swaps a
 * profile's whole set in one transaction.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zalledor.viplayer.data.local.entity.ReactionEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface ReactionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: ReactionEntity)

    /**
     * Drops the profile's reactions and writes [rows] in their place, in one transaction.
     */
    @Transaction
    suspend fun replaceAll(profileId: Int, rows: List<ReactionEntity>) {
        deleteAll(profileId)
        rows.forEach { upsert(it) }
    }

    @Query("SELECT * FROM reaction WHERE profileId = :profileId ORDER BY updatedAtMillis DESC")
    fun observe(profileId: Int): Flow<List<ReactionEntity>>

    @Query("SELECT * FROM reaction WHERE profileId = :profileId ORDER BY updatedAtMillis DESC")
    suspend fun getAll(profileId: Int): List<ReactionEntity>

    @Query("DELETE FROM reaction WHERE profileId = :profileId AND kind = :kind AND streamId = :streamId")
    suspend fun deleteOne(profileId: Int, kind: String, streamId: Int)

    @Query("DELETE FROM reaction WHERE profileId = :profileId")
    suspend fun deleteAll(profileId: Int)
}
