/*
 * Gives Room queries for stored categories, with nearly every read and the clean delete scoped to
 * the currently selected user by a subquery on userEntity.isSelected. When no user is selected the
 * subquery yields NULL, userId = NULL matches nothing, and results come back empty. The Flow and
 * PagingSource reads are observed by Room, which re-queries them when the tables they read change.
 */
package com.zalledor.viplayer.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.view.CategoryWithChannels
import com.zalledor.viplayer.data.local.view.CategoryWithCount

import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {
    /**
     * A row that conflicts with an existing key replaces the stored row instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(categoryEntityList: List<CategoryEntity>)

    @Query("Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by orderNumber")
    fun getCategoryListSync(): Flow<CategoryEntity>?

    @Query("Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) order by orderNumber")
    fun getCategoryList(): Flow<List<CategoryEntity>>?

    /**
     * The subquery counts the channels matching each category's
     * user, type and categoryId and exposes it as `contentCount`.
     */
    @Query(
        """
        Select c.*, (
            Select count(*) from channelEntity ch
            where ch.categoryId = c.categoryId
              and ch.type = c.type
              and ch.userId = c.userId
        ) as contentCount
        from categoryEntity c
        where c.userId = (Select id from userEntity where isSelected = 1 limit 1)
          and c.type = :type
        order by c.orderNumber
        """
    )
    /**
     * Because the count subquery reads channelEntity, Room also invalidates this source when
     * channels change. For example, a category with categoryId "5", type 1 and userId 3 counts
     * only channels having all three of those values.
     */
    fun getCategoryPagingSource(type: Int): PagingSource<Int, CategoryWithCount>

    /**
     * The transaction keeps the category rows and their related channels, which Room loads in a
     * separate query, consistent with each other.
     */
    @Transaction
    @Query("Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and type=:type order by orderNumber")
    fun getCategoryListByType(type: Int): Flow<List<CategoryWithChannels>>

    /**
     * Returns null when the selected user has no category with this id; if several match, the
     * first by orderNumber is returned.
     */
    @Query("Select * from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1) and categoryId= :id order by orderNumber")
    suspend fun getCategoryById(id: String): CategoryEntity?

    @Query("Delete from categoryEntity where userId = ( Select id from userEntity where isSelected = 1 limit 1)")
    suspend fun clean()

    /**
     * Unlike clean, this ignores the selected user and clears categories for every user.
     */
    @Query("DELETE FROM categoryEntity")
    suspend fun deleteAll()
}
