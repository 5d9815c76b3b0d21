/*
 * Backs the home screen by turning repository flows into StateFlows that the UI collects. These
 * cover loading flags merged with the selected type, categories whose channels carry built stream
 * URLs, app settings, and featured rows that settings switch on or off. Every StateFlow is started
 * eagerly in viewModelScope, so collection begins when the view model is built and each one holds
 * a default until its sources emit. User actions update the local MutableStateFlows, launch a
 * detail request, or navigate through the base class.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.data.model.HomeDataModel
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.toProviderStream
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.HomeScreenModel
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Settings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * When no endpoints argument is given, stream URLs are built by DirectProviderEndpoints.
 */
class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val loginRepository: LoginRepository,
    private val channelInteractor: ChannelInteractor,
    private val settingsRepository: SettingsRepository,
    private val premiumRepository: PremiumRepository,
    private val endpoints: ProviderEndpoints = DirectProviderEndpoints,
    navigator: Navigator,
) : BaseViewModel(navigator) {
    val premiumStatus: StateFlow<PremiumStatus> = premiumRepository.premiumStatus

    val triggerRefresh = MutableStateFlow(1903) // Initial trigger
    /**
     * Holds the selected type, which starts at 0 and is written only by showCategory; state merges
     * it into every emitted model.
     */
    val type = MutableStateFlow(0)

    /**
     * Emits one HomeScreenModel for each non-null HomeDataModel from refreshData, copying its
     * three flags and error message; null values are skipped, so the UI keeps the previous model.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val _state: Flow<HomeScreenModel> = flow {
        triggerRefresh.flatMapLatest { homeRepository.refreshData() }.collect { homeState: HomeDataModel? ->
            homeState?.let {
                emit(
                    HomeScreenModel(
                        isChannelLoaded = it.isChannelLoaded,
                        isVodLoaded = it.isVodLoaded,
                        isSeriesLoaded = it.isSeriesLoaded,
                        errorMessage = it.errorMessage
                    )
                )
            }
        }
    }

    /**
     * combine emits only after both sources have emitted; type already has 0, so state stays at
     * HomeScreenModel() until refreshData yields non-null data. Later changes to type re-emit the
     * latest data with the new selectedType without calling the repository again.
     */
    val state: StateFlow<HomeScreenModel> = combine(_state, type) { data, selectedType ->
        data.copy(type = selectedType)
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeScreenModel())

    /**
     * Each emitted list is rebuilt in full. The current user is read once per emission, and then
     * channels are loaded for every category. Each channel URL is built from that user, the
     * category's provider stream and the channel's stream. A missing category entity gives an
     * empty name, and isLiveChannel is true only for channel type 1.
     */
    private fun getHomeCategories(): Flow<List<CategoryModel>> {
        return homeRepository.getHomeCategories()
            .map { entityList ->
                val currentUser = loginRepository.getCurrentUser()
                entityList.map { item ->
                    val channels = homeRepository.getHomeCategoriesWithChannels(item.homeCategoryEntity.id)
                    CategoryModel(
                        title = item.categoryEntity?.categoryName.orEmpty(),
                        titleRes = getCategoryName(item.homeCategoryEntity.categoryId),
                        id = item.homeCategoryEntity.categoryId,
                        channels = channels.map { channel ->
                            ChannelScreenModel(
                                num = channel.channel.num,
                                name = channel.channel.name,
                                streamId = channel.channel.streamId,
                                epgId = channel.channel.epgChannelId,
                                streamIcon = channel.channel.streamIcon,
                                link = endpoints.streamUrl(
                                    currentUser,
                                    item.categoryEntity.toProviderStream(),
                                    channel.channel.getStream()
                                ),
                                favorite = channel.channel.favorite,
                                isLiveChannel = channel.channel.type == 1,
                                description = channel.channel.description
                            )
                        }
                    )
                }
            }
    }

    val categories: StateFlow<List<CategoryModel>> = getHomeCategories()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val appSettings: StateFlow<AppSettings> = settingsRepository.observeSettings()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings())

    // Maps the generated category ids to their name ids.
    private fun getCategoryName(categoryId: Int) = when (categoryId) {
        -3 -> 7
        -2 -> 6
        -1 -> 5
        else -> 8
    }

    /**
     * All five sources must emit once before the first value; until then featured is an empty
     * list. The later filter drops rows with no channels, so an empty continue-watching list hides
     * that row even when the setting is on.
     */
    val featured: StateFlow<List<CategoryModel>> = combine(
        homeRepository.getFeatured(),
        homeRepository.getContinueWatching(),
        homeRepository.getLatestChannels(),
        homeRepository.getLatestAddedChannels(),
        appSettings
    ) { featured, continueWatching, latest, latestAiring, settings ->
        buildFeaturedCategories(featured, continueWatching, latest, latestAiring, settings)
    }.map { list ->
        list.filter { it.channels.isNotEmpty() }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private fun buildFeaturedCategories(
        featured: List<ChannelScreenModel>,
        continueWatching: List<ChannelScreenModel>,
        latest: List<ChannelScreenModel>,
        latestAiring: List<ChannelScreenModel>,
        settings: AppSettings
    ): List<CategoryModel> {
        // Row order is fixed: featured is always first, then continue watching, then the two
        // latest rows. For example, with both settings off, the result is the featured row alone.
        return buildList {
            add(CategoryModel(titleRes = CategoryTitle.FEATURED, id = -2, channels = featured))
            if (settings.showContinueWatching) {
                add(CategoryModel(titleRes = CategoryTitle.CONTINUE_WATCHING, id = -1, channels = continueWatching))
            }
            if (settings.showLatestContent) {
                add(CategoryModel(titleRes = CategoryTitle.LATEST_CHANNELS, id = -3, channels = latest))
                add(CategoryModel(titleRes = CategoryTitle.LATEST_ADDED, id = -4, channels = latestAiring))
            }
        }
    }

    fun refresh() {
        // Adding one makes each call a new value; a StateFlow would not emit a value equal to the
        // current one.
        triggerRefresh.update { it + 1 }
    }

    fun requestDetail(model: ChannelScreenModel) {
        viewModelScope.launch {
            // A model without a streamId launches nothing further.
            val streamId = model.streamId ?: return@launch
            channelInteractor.getChannelDetailFromRemoteIfNeeded(streamId)
        }
    }

    fun openSettings() {
        navigate(Settings)
    }

    fun openIptvSelection() {
        navigate(IptvSelect)
    }

    fun showCategory(type: Int?) {
        // A null type falls back to 0, the initial value, so showCategory(null) returns to the
        // starting selection.
        this.type.update { type ?: 0 }
    }
}
