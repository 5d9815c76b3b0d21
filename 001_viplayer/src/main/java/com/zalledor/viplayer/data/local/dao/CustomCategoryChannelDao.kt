/*
 * Declares Room operations on CustomCategoryChannel: inserting or replacing one mapping, clearing
 * the table, and reading one category's rows as HomeCategoryWithChannel.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zalledor.viplayer.data.local.entity.CustomCategoryChannel
import com.zalledor.viplayer.data.local.view.HomeCategoryWithChannel

@Dao
interface CustomCategoryChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(map: CustomCategoryChannel)

    /**
     * clean and deleteAll run the same statement, and either one empties the table.
     */
    @Query("DELETE FROM CustomCategoryChannel")
    suspend fun clean()

    @Query("DELETE FROM CustomCategoryChannel")
    suspend fun deleteAll()

    /**
     * Transaction makes Room run this read inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM CustomCategoryChannel where categoryId = :categoryId")
    suspend fun getChannelsByCategoryId(categoryId: Long): List<HomeCategoryWithChannel>
}
