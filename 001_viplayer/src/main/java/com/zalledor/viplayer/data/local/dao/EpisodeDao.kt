/*
 * Room access to cached episode rows: a bulk insert that replaces rows with conflicting keys, a
 * lookup by id that returns null when absent, and a full wipe.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.EpisodeEntity

@Dao
interface EpisodeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisode(episode: List<EpisodeEntity>)

    @Query("SELECT * FROM episodeentity WHERE id = :id")
    suspend fun getEpisodeById(id: Int): EpisodeEntity?

    @Query("DELETE FROM episodeentity")
    suspend fun deleteAll()

}
