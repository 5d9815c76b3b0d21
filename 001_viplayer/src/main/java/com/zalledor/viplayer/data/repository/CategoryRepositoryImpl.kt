/*
 * Combines a remote source and a local database behind one category repository. Remote calls fetch
 * live, VOD and series category lists, the insert methods store those lists locally tagged with a
 * type number, and reads come back as Flows from the local source. The class keeps no state of its
 * own, since everything lives in the two sources. Home categories are stored against the current
 * user, and paged reads are turned row by row into presentation models.
 */
package com.zalledor.viplayer.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.HomeCategoryEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.CategoryWithChannels
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.domain.repository.CategoryRepository
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.toCategoryModel
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CategoryRepositoryImpl(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource
) : CategoryRepository {

    /**
     * Returns the remote Result as it is, success or failure, and writes nothing locally; storing
     * the list takes a separate call to the matching insert method.
     */
    override suspend fun getLiveCategories(): Result<List<CategoryResponse>> {
        return remoteSource.getLiveCategories()
    }

    override suspend fun getVodCategories(): Result<List<CategoryResponse>> {
        return remoteSource.getVodCategories()
    }

    override suspend fun getSeriesCategories(): Result<List<CategoryResponse>> {
        return remoteSource.getSeriesCategories()
    }

    /**
     * The second argument tags the stored rows: 1 here, 2 for VOD and 3 for series.
     */
    override suspend fun insertLiveCategories(list: List<CategoryResponse>) {
        localSource.insertCategory(list, 1)
    }

    override suspend fun insertVodCategories(list: List<CategoryResponse>) {
        localSource.insertCategory(list, 2)
    }

    override suspend fun insertSeriesCategories(list: List<CategoryResponse>) {
        localSource.insertCategory(list, 3)
    }

    override fun getCategoriesFromDb(type: Int): Flow<List<CategoryWithChannels>> {
        return localSource.getCategoriesFromDb(type)
    }

    /**
     * Any id other than -1, -2 or -3 falls through the when and writes nothing, though the current
     * user is still read first. With no current user the row's user id is -1, so id -2 with no
     * user gives HomeCategoryEntity(1, -2, -1).
     */
    override suspend fun insertHomeCategory(categoryId: Int) {
        val currentUser = localSource.getCurrentUser()

        // Only the ids -1, -2 and -3 are stored, as home categories 0, 1 and 2
        when (categoryId) {
            -1 -> localSource.insertHomeCategory(
                HomeCategoryEntity(
                    0, categoryId,
                    currentUser?.id ?: -1
                )
            )

            -2 -> localSource.insertHomeCategory(
                HomeCategoryEntity(
                    1, categoryId,
                    currentUser?.id ?: -1
                )
            )

            -3 -> localSource.insertHomeCategory(
                HomeCategoryEntity(
                    2, categoryId,
                    currentUser?.id ?: -1
                )
            )
        }

    }

    override suspend fun getCurrentUser(): UserEntity? {
        return localSource.getCurrentUser()
    }

    override suspend fun cleanCategories() {
        localSource.cleanCategories()
    }

    /**
     * Each PagingData the Flow emits is mapped so that every row becomes a CategoryModel built
     * from its category and its contentCount.
     */
    override fun getPagedCategories(type: Int, pageSize: Int): Flow<PagingData<CategoryModel>> {
        return localSource.getPagedCategories(type, pageSize)
            .map { pagingData ->
                pagingData.map { row -> row.category.toCategoryModel(row.contentCount) }
            }
    }
}
