/*
 * Declares Room writes to the trailer cache. Rows are keyed by streamId, so a new link for a
 * stream replaces the old one; reads go through the trailer relations of the channel views.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.TrailerEntity

@Dao
interface TrailerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(trailer: TrailerEntity)

    @Query("DELETE FROM TrailerEntity")
    suspend fun deleteAll()
}
