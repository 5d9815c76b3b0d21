/*
 * Declares Room access to user_preference rows, each scoped by profileId and prefKey. The Flow
 * queries emit again whenever the table changes. The suspend functions read or write once.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalledor.viplayer.data.local.entity.PreferenceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PreferenceDao {

    /**
     * Rows are sorted by prefKey, so list order stays stable across emissions.
     */
    @Query("Select * from user_preference where profileId = :profileId order by prefKey asc")
    fun observe(profileId: Int): Flow<List<PreferenceEntity>>

    /**
     * Emits null while the profile has no row with this key. LIMIT 1 keeps a single row even if
     * several match.
     */
    @Query("Select * from user_preference where profileId = :profileId and prefKey = :key limit 1")
    fun observeOne(profileId: Int, key: String): Flow<PreferenceEntity?>

    @Query("Select * from user_preference where profileId = :profileId and prefKey = :key limit 1")
    suspend fun get(profileId: Int, key: String): PreferenceEntity?

    @Query("Select * from user_preference where profileId = :profileId")
    suspend fun getAll(profileId: Int): List<PreferenceEntity>

    /**
     * REPLACE drops any conflicting row before inserting, so the whole row is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: PreferenceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(rows: List<PreferenceEntity>)

    @Query("Delete from user_preference where profileId = :profileId and prefKey = :key")
    suspend fun deleteOne(profileId: Int, key: String)

    /**
     * Removes every preference of one profile only. Other profiles keep their rows.
     */
    @Query("Delete from user_preference where profileId = :profileId")
    suspend fun deleteAll(profileId: Int)
}
