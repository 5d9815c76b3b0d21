/*
 * Wraps the category and channel repositories for the screens. One-shot fetches of live, VOD and
 * series categories turn a Result into a UIState, inserts pass straight through, and
 * database-backed flows become presentation models. Every category flow is combined with the
 * settings flow. A settings change therefore re-filters the last emitted list, and each new
 * database emission is filtered with the latest settings. The paged channel flow is the only one
 * not filtered by settings.
 */
package com.zalledor.viplayer.domain.interactor

import androidx.paging.PagingData
import androidx.paging.filter

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.domain.mapper.ChannelMapper
import com.zalledor.viplayer.domain.repository.CategoryRepository
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.CategoryScreenModel
import com.zalledor.viplayer.presentation.model.isAdultLabel
import com.zalledor.viplayer.presentation.model.isVisibleWith
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class CategoryInteractor(
    private val repo: CategoryRepository,
    private val channelRepo: ChannelRepository,
    private val channelMapper: ChannelMapper,
    private val settingsRepository: SettingsRepository
) {

    /**
     * Success becomes Data holding the fetched list, and Failure becomes Error holding its error;
     * the VOD and series fetches below follow the same mapping.
     */
    suspend fun getLiveCategories(): UIState<List<CategoryResponse>> = when (val res = repo.getLiveCategories()) {
        is Result.Success -> UIState.Data(res.data)
        is Result.Failure -> UIState.Error(res.error)
    }

    suspend fun getVodCategories(): UIState<List<CategoryResponse>> = when (val res = repo.getVodCategories()) {
        is Result.Success -> UIState.Data(res.data)
        is Result.Failure -> UIState.Error(res.error)
    }

    suspend fun getSeriesCategories(): UIState<List<CategoryResponse>> = when (val res = repo.getSeriesCategories()) {
        is Result.Success -> UIState.Data(res.data)
        is Result.Failure -> UIState.Error(res.error)
    }

    /**
     * Each category's count is the size of its channel list. A category is dropped only when
     * hideAdultContent is on and its name (null read as empty) is an adult label. For example,
     * with hideAdultContent off, every row is kept.
     */
    fun getCategoriesWithCount(type: Int): Flow<List<CategoryScreenModel>> =
        repo.getCategoriesFromDb(type).map { list ->
            list.map {
                CategoryScreenModel(
                    it.categoryEntity.categoryId,
                    it.categoryEntity.categoryName,
                    it.categoryEntity.parentId,
                    it.categoryEntity.type,
                    it.categoryEntity.userId,
                    it.channels.size
                )
            }
        }.combine(
            settingsRepository.observeSettings()
        ) { list, settings ->
            list.filter { !settings.hideAdultContent || !(it.categoryName ?: "").isAdultLabel() }
        }

    /**
     * getCurrentUser runs once per database emission, before mapping, so every channel in that
     * emission is mapped with the same user.
     */
    fun getCategoriesFromDb(type: Int): Flow<List<CategoryModel>> =
        repo.getCategoriesFromDb(type).map { list ->
            val currentUser = repo.getCurrentUser()
            list.map {
                // A null categoryId becomes id -1, and the title is a plain name (titleRes 0).
                CategoryModel(
                    title = it.categoryEntity.categoryName ?: "",
                    titleRes = 0,
                    id = it.categoryEntity.categoryId ?: -1,
                    channels = it.channels.map { channel ->
                        channelMapper.mapChannelEntityToModel(channel, it.categoryEntity, currentUser)
                    }
                )
            }
        }.combine(
            settingsRepository.observeSettings()
        ) { list, settings ->
            list.filter { it.isVisibleWith(settings) }
        }

    suspend fun insertLiveCategories(list: List<CategoryResponse>) { repo.insertLiveCategories(list) }
    suspend fun insertVodCategories(list: List<CategoryResponse>) { repo.insertVodCategories(list) }
    suspend fun insertSeriesCategories(list: List<CategoryResponse>) { repo.insertSeriesCategories(list) }

    /**
     * combine re-emits whenever either side changes, so a settings change yields a newly filtered
     * PagingData built from the latest paging value.
     */
    fun getPagedCategories(type: Int, pageSize: Int): Flow<PagingData<CategoryModel>> =
        repo.getPagedCategories(type, pageSize).combine(
            settingsRepository.observeSettings()
        ) { paging, settings ->
            paging.filter { it.isVisibleWith(settings) }
        }

    /**
     * Not combined with settings, so these channels come back unfiltered.
     */
    fun getPagedChannelsByCategory(categoryId: Int, pageSize: Int): Flow<PagingData<SerieWithSeasons>> =
        channelRepo.getPagedChannelsByCategory(categoryId, pageSize)
}
