/*
 * Stores ChannelDetailEntity rows one at a time or as a list, replacing any row that conflicts on
 * insert, and can empty the whole table.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity

@Dao
interface ChannelDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannelDetail(channelDetail: ChannelDetailEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannelDetails(channelDetails: List<ChannelDetailEntity>)

    @Query("DELETE FROM ChannelDetailEntity")
    suspend fun deleteAll()
}
