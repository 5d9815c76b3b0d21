/*
 * Declares Room access to SeasonEntity rows, with reads limited to the user whose isSelected flag
 * is 1.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.view.SeasonWithEpisodes

@Dao
interface SeasonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeason(season: SeasonEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeasons(seasons: List<SeasonEntity>)

    /**
     * If no user is selected the subquery yields NULL, userId = NULL matches nothing, and null is
     * returned.
     */
    @Query("SELECT * FROM SeasonEntity WHERE id = :id and userId = ( Select id from userEntity where isSelected = 1 limit 1) limit 1")
    suspend fun getSeasonById(id: Int): SeasonEntity?

    @Query("SELECT * FROM SeasonEntity WHERE serieId = :serieId and userId = ( Select id from userEntity where isSelected = 1 limit 1)")
    suspend fun getSeasonsBySerieId(serieId: Int): List<SeasonWithEpisodes>

    /**
     * Unlike the reads, this clears the seasons of every user.
     */
    @Query("DELETE FROM SeasonEntity")
    suspend fun deleteAll()
}
