/*
 * Exposes paged category and channel streams for the live-TV screen, plus the selected category
 * id. Every stream is cached in viewModelScope, so collectors share already loaded pages until the
 * ViewModel is cleared. Channel streams are built on first request and memoized per category, so
 * repeated calls return the same Flow instead of restarting paging.
 */
package com.zalledor.viplayer.presentation.ui.home.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LiveTVViewModel(
    private val categoryInteractor: CategoryInteractor,
    private val channelInteractor: ChannelInteractor
) : ViewModel() {

    companion object {
        // General-purpose page size shared by category and channel lists.
        private const val PAGE_SIZE = 20
    }

    /**
     * Starts as null until updateSelectedCategory sets a value; outside code reads it only through
     * the read-only selectedCategoryId.
     */
    private val _selectedCategoryId = MutableStateFlow<Int?>(null)
    val selectedCategoryId: StateFlow<Int?> = _selectedCategoryId.asStateFlow()

    val pagedCategories: Flow<PagingData<CategoryModel>> =
        categoryInteractor.getPagedCategories(1, PAGE_SIZE)
            .cachedIn(viewModelScope)

    // Cached channel flows per category; the null key holds the all-channels flow.
    private val pagedChannelCache = mutableMapOf<Int?, Flow<PagingData<ChannelScreenModel>>>()

    fun updateSelectedCategory(categoryId: Int) {
        _selectedCategoryId.value = categoryId
    }

    fun pagedChannelsForCategory(categoryId: Int): Flow<PagingData<ChannelScreenModel>> {
        // getOrPut builds and caches the flow only on a key's first request, so calling twice with
        // 5 returns the identical Flow.
        return pagedChannelCache.getOrPut(categoryId) {
            channelInteractor.getPagedChannelsByLiveCategory(categoryId, PAGE_SIZE)
                .cachedIn(viewModelScope)
        }
    }

    fun pagedChannelsForAll(): Flow<PagingData<ChannelScreenModel>> {
        // The null key cannot collide with a category entry, because category ids are non-null
        // Int.
        return pagedChannelCache.getOrPut(null) {
            channelInteractor.getPagedChannelsByType(1, PAGE_SIZE)
                .cachedIn(viewModelScope)
        }
    }
}
