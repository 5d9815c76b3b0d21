/*
 * Room access to the home-screen category list of the selected user, read as a Flow sorted by the
 * order column and written one row at a time.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zalledor.viplayer.data.local.entity.HomeCategoryEntity
import com.zalledor.viplayer.data.local.view.HomeCategoryWithInfo

import kotlinx.coroutines.flow.Flow

@Dao
interface HomeCategoryDao {

    @Transaction
    @Query("SELECT * FROM HomeCategoryEntity Where userId = (Select id from userEntity where isSelected = 1 limit 1) order by `order`")
    fun getAll(): Flow<List<HomeCategoryWithInfo>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: HomeCategoryEntity): Long

    @Query("DELETE FROM HomeCategoryEntity Where userId = (Select id from userEntity where isSelected = 1 limit 1)")
    suspend fun clean()

    @Query("DELETE FROM HomeCategoryEntity")
    suspend fun deleteAll()
}
