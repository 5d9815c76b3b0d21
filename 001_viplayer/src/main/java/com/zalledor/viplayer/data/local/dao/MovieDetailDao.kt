/*
 * Declares Room writes for MovieDetailEntity: insertMovieDetail replaces any row whose key
 * conflicts, and deleteAll empties the table. No reads are declared.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity

@Dao
interface MovieDetailDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovieDetail(movieDetail: MovieDetailEntity)

    @Query("DELETE FROM MovieDetailEntity")
    suspend fun deleteAll()
}
