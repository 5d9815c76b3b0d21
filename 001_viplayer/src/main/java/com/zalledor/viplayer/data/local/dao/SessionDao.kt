/*
 * Declares Room access to the single stored backend session. SessionEntity's id defaults to 0, so
 * each insert replaces the one row rather than adding another.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.SessionEntity

@Dao
interface SessionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: SessionEntity)

    /**
     * Null when no session is stored.
     */
    @Query("SELECT * FROM SessionEntity limit 1")
    suspend fun getSession(): SessionEntity?

    @Query("DELETE FROM SessionEntity")
    suspend fun clearSession()
}
