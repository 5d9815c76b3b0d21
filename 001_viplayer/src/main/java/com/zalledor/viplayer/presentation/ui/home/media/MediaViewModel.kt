/*
 * Builds the media browsing screen's state for one category type by turning the selected user's
 * profile into per-profile preference streams: the stored sort mode and the hidden category ids.
 * Those streams decide which paged categories and channel lists are shown. Almost every flow is
 * started eagerly in viewModelScope, so values are ready before the UI collects. Writes of
 * preferences go through the repository on ioDispatcher and are tied to the current profile id, so
 * they are skipped while no user is selected.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.interactor.MediaInteractor
import com.zalledor.viplayer.domain.model.ListSortMode
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PreferencesRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.shared.ioDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class MediaViewModel(
    private val category: Int,
    homeRepository: HomeRepository,
    private val categoryInteractor: CategoryInteractor,
    private val channelInteractor: ChannelInteractor,
    private val mediaInteractor: MediaInteractor,
    private val settingsRepository: SettingsRepository,
    private val preferencesRepository: PreferencesRepository,
    private val loginRepository: LoginRepository,
    navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * Starts as null and stays null until a user is selected, which is why the methods below check
     * it before writing preferences.
     */
    private val profileId: StateFlow<Int?> = loginRepository.getSelectedUser()
        .map { it?.id }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds PROVIDER until a profile id arrives. Repeated emissions of the same id do not
     * resubscribe, and switching profiles drops the old profile's subscription.
     */
    private val storedSortMode: StateFlow<ListSortMode> = profileId
        .filterNotNull()
        .distinctUntilChanged()
        .flatMapLatest { id ->
            preferencesRepository.observeSortMode(id, getPreferenceKind())
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ListSortMode.PROVIDER)

    /**
     * Set only by setSortMode and never cleared, so once a mode is chosen it masks later changes
     * to the stored mode for the life of this view model.
     */
    private val sortOverride = MutableStateFlow<ListSortMode?>(null)

    // An explicitly chosen sort mode takes precedence over the stored one
    val sortMode: StateFlow<ListSortMode> = combine(
        storedSortMode,
        sortOverride
    ) { stored, override ->
        override ?: stored
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ListSortMode.PROVIDER)

    val hiddenCategoryIds: StateFlow<Set<Int>> = profileId
        .filterNotNull()
        .distinctUntilChanged()
        .flatMapLatest { id ->
            preferencesRepository.observeHiddenCategories(id, getPreferenceKind())
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val state = homeRepository
        .getMovies()
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * Each change to the hidden set restarts the category pager. An empty set skips filtering, and
     * cachedIn lets all collectors share one paging stream.
     */
    val pagedCategories: Flow<PagingData<CategoryModel>> = hiddenCategoryIds
        .flatMapLatest { hidden ->
            categoryInteractor.getPagedCategories(category, 20)
                .map { data ->
                    if (hidden.isEmpty()) data
                    else data.filter { it.id !in hidden }
                }
        }
        .cachedIn(viewModelScope)

    // Cached channel pagers keyed by (category id, or null for all, to sort order)
    private val pageFlows = mutableMapOf<Pair<Int?, Int>, Flow<PagingData<ChannelScreenModel>>>()

    val continueWatching = mediaInteractor.getContinueWatching(category)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val mediaBrowseLayout: Flow<MediaBrowseLayout> = settingsRepository.observeSettings()
        .map { it.mediaBrowseLayout }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MediaBrowseLayout.GRID)

    /**
     * The override is read first so that a mode just passed to setSortMode is used even if the
     * combined sortMode may not have updated yet. With category 5 and sort order s, the key is (5,
     * s), so the same pair returns the same cached flow.
     */
    fun pagedChannelsForCategory(categoryId: Int): Flow<PagingData<ChannelScreenModel>> {
        val sort = (sortOverride.value ?: sortMode.value).sqlOrder
        val key = categoryId to sort
        return pageFlows.getOrPut(key) {
            channelInteractor.getPagedChannelsByCategory(categoryId, 20, sort)
                .cachedIn(viewModelScope)
        }
    }

    /**
     * The null key keeps this all-channels pager separate from any per-category entry with the
     * same sort order.
     */
    fun pagedChannelsForAll(): Flow<PagingData<ChannelScreenModel>> {
        val sort = (sortOverride.value ?: sortMode.value).sqlOrder
        val key = null to sort
        return pageFlows.getOrPut(key) {
            channelInteractor.getPagedChannelsByType(category, 20, sort)
                .cachedIn(viewModelScope)
        }
    }

    fun favoriteChannels(): Flow<List<ChannelScreenModel>> = channelInteractor.getFavoriteChannels(category)
    fun recentlyWatched(): Flow<List<ChannelScreenModel>> = channelInteractor.getRecentlyWatched(category)

    /**
     * The override takes effect right away even without a profile, but the mode is persisted only
     * when a profile id is known.
     */
    fun setSortMode(mode: ListSortMode) {
        sortOverride.value = mode
        profileId.value?.let { id ->
            viewModelScope.launch(ioDispatcher) {
                preferencesRepository.setSortMode(id, getPreferenceKind(), mode)
            }
        }
    }

    /**
     * Does nothing while no profile is selected. A successful write reaches the UI through
     * hiddenCategoryIds and then pagedCategories.
     */
    fun setCategoryHidden(categoryId: Int, hidden: Boolean) {
        profileId.value?.let { id ->
            viewModelScope.launch(ioDispatcher) {
                preferencesRepository.setCategoryHidden(id, getPreferenceKind(), categoryId, hidden)
            }
        }
    }

    /**
     * Skipped while no profile is selected.
     */
    fun refreshPreferences() {
        profileId.value?.let { id ->
            viewModelScope.launch(ioDispatcher) {
                preferencesRepository.refresh(id)
            }
        }
    }

    /**
     * A model without a streamId triggers no work, and the lookup runs on ioDispatcher.
     */
    fun requestDetail(model: ChannelScreenModel) {
        viewModelScope.launch(ioDispatcher) {
            model.streamId?.let {
                channelInteractor.getChannelDetailFromRemoteIfNeeded(it)
            }
        }
    }

    fun observeDetail(streamId: Int): Flow<DetailModel> {
        return channelInteractor.getChannelDetailById(streamId).filterNotNull()
    }

    /**
     * Channels without a streamId are ignored. The same category value that getPreferenceKind maps
     * to "series" marks the player target as a series.
     */
    fun onItemClick(channel: ChannelScreenModel, shouldPlay: Boolean = true) {
        channel.streamId?.let {
            val isSeries = category == 3

            navigate(
                Player(
                    streamId = it,
                    isSeries = isSeries,
                    shouldPlay = shouldPlay
                )
            )
        }
    }

    /**
     * Every category value other than 1 and 3 falls back to "movie", so those categories share one
     * set of stored preferences.
     */
    private fun getPreferenceKind(): String = when (category) {
        1 -> "live"
        3 -> "series"
        else -> "movie"
    }
}
