/*
 * Declares the category contract: suspend calls fetch remote category lists wrapped in Result,
 * matching suspend inserts store those response lists, and local reads come back as Flow streams,
 * including paged CategoryModel data.
 */
package com.zalledor.viplayer.domain.repository

import androidx.paging.PagingData
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.CategoryWithChannels
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.flow.Flow

interface CategoryRepository {

    /**
     * The list arrives inside Result, so a caller unwraps it before handing it to
     * insertLiveCategories.
     */
    suspend fun getLiveCategories(): Result<List<CategoryResponse>>

    suspend fun getVodCategories(): Result<List<CategoryResponse>>

    suspend fun getSeriesCategories(): Result<List<CategoryResponse>>


    suspend fun insertLiveCategories(list: List<CategoryResponse>)

    suspend fun insertVodCategories(list: List<CategoryResponse>)

    suspend fun insertSeriesCategories(list: List<CategoryResponse>)

    suspend fun getCurrentUser(): UserEntity?

    fun getCategoriesFromDb(type: Int): Flow<List<CategoryWithChannels>>

    suspend fun insertHomeCategory(channels: Int)

    suspend fun cleanCategories()

    /**
     * PagingData arrives as a Flow, so collectors get successive page snapshots rather than one
     * list.
     */
    fun getPagedCategories(type: Int, pageSize: Int): Flow<PagingData<CategoryModel>>
}
