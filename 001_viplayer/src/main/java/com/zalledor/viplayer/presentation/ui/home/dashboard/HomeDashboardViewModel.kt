/*
 * Backs the home dashboard by turning repository flows into eagerly started StateFlows and pairing
 * each background job with a flag or error flow the screen can read. Changes to the selected user
 * drive most of the work: a new profile id re-verifies its playlist, swaps the watchlist stream,
 * refreshes watch history and reloads sports. Home syncs go through runRefresh, which allows only
 * one sync job at a time. Sports loading shows a cached feed first, then fetches. While the feed
 * reports a cold mirror, a separate job polls until the mirror warms up or 30 tries run out.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.domain.model.map
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.domain.model.SportsFeed
import com.zalledor.viplayer.domain.model.WatchlistItem
import com.zalledor.viplayer.domain.repository.IptvRepository
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.domain.repository.SportsRepository
import com.zalledor.viplayer.domain.repository.WatchHistoryRepository
import com.zalledor.viplayer.domain.repository.WatchlistRepository
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class HomeDashboardViewModel(
    private val loginRepository: LoginRepository,
    premiumRepository: PremiumRepository,
    private val homeRepository: HomeRepository,
    internal val watchHistoryRepository: WatchHistoryRepository,
    internal val sportsRepository: SportsRepository,
    private val iptvRepository: IptvRepository,
    internal val watchlistRepository: WatchlistRepository,
    settingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * Started eagerly so that user.value can be read at once by recheckPlaylist and
     * refreshLiveSurfaces; it stays null until the repository first emits.
     */
    val user = loginRepository.getSelectedUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val premiumStatus = premiumRepository.premiumStatus

    val appSettings = settingsRepository.observeSettings()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings())

    private val _playlistProblem = MutableStateFlow<PlaylistProblem?>(null)
    val playlistProblem: StateFlow<PlaylistProblem?> = _playlistProblem.asStateFlow()

    /**
     * Null users are dropped before distinctUntilChanged, so ids 1, null, 1 yield a single 1 and
     * the list is kept while no user is selected. flatMapLatest cancels the previous profile's
     * watchlist collection when the id changes.
     */
    val watchlist: StateFlow<List<WatchlistItem>> = user
        .map { it?.id }
        .filterNotNull()
        .distinctUntilChanged()
        .flatMapLatest { profileId -> watchlistRepository.observe(profileId) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _checkingPlaylist = MutableStateFlow(false)
    val checkingPlaylist: StateFlow<Boolean> = _checkingPlaylist.asStateFlow()

    // Runs playlist checks one at a time, in the order they were requested.
    private val verifyLock = Mutex()

    init {
        // Emits once for the first selected user and again only when the selected
        // profile's id changes.
        viewModelScope.launch {
            // Comparing by id means that updates to other fields of the same profile never trigger
            // another verification.
            user.filterNotNull()
                .distinctUntilChanged { a, b -> a.id == b.id }
                .collect { selected -> verifyPlaylist(selected) }
        }
    }

    /** Verify [selected]'s playlist and publish any problem found. */
    internal suspend fun verifyPlaylist(selected: UserEntity) = verifyLock.withLock {
        // The flag is set before the repository call and cleared in finally, so it drops back to
        // false even when verifyIptv throws.
        _checkingPlaylist.value = true
        try {
            val verification = iptvRepository.verifyIptv(selected.map())
            // Every completed check overwrites the previous problem, which clears it when
            // playlistProblemFor finds none.
            _playlistProblem.value = playlistProblemFor(verification)
        } finally {
            _checkingPlaylist.value = false
        }
    }

    /** Re-verify the playlist of the currently selected user. */
    fun recheckPlaylist() {
        // Does nothing when no user is selected; the user is captured now, so a later profile
        // switch does not change which playlist this run checks.
        val selected = user.value ?: return
        viewModelScope.launch { verifyPlaylist(selected) }
    }

    val continueWatching: StateFlow<List<ChannelScreenModel>> = homeRepository.getContinueWatching()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val recentlyAddedMovies: StateFlow<List<ChannelScreenModel>> = homeRepository.getLatestAddedChannels(2)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val recentlyAddedSeries: StateFlow<List<ChannelScreenModel>> = homeRepository.getLatestAddedChannels(3)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Starts from the last featured feed, if there is one.
    internal val _sportsFeed = MutableStateFlow(sportsRepository.lastFeatured() ?: SportsFeed.Empty)
    val sportsFeed: StateFlow<SportsFeed> = _sportsFeed.asStateFlow()

    /** Events of the current sports feed that have not finished, by kickoff; no kickoff sorts last. */
    val sportsEvents: StateFlow<List<SportsEventUi>> = _sportsFeed
        .map { feed ->
            feed.events
                .filter { it.state != "finished" }
                .sortedBy { it.startAtMillis ?: Long.MAX_VALUE }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Whether the sports skeleton is showing.
    internal val _sportsLoading = MutableStateFlow(true)
    val sportsLoading: StateFlow<Boolean> = _sportsLoading.asStateFlow()

    // True while a Home sync is running.
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    // True while the Sports rail itself is refreshing with a spinner.
    internal val _refreshingSports = MutableStateFlow(false)
    val refreshingSports: StateFlow<Boolean> = _refreshingSports.asStateFlow()

    // Which Home sections a sync is actively re-syncing.
    internal val _refreshingSections = MutableStateFlow<Set<Int>>(emptySet())
    val refreshingSections: StateFlow<Set<Int>> = _refreshingSections.asStateFlow()

    // Set when a sync could not complete.
    private val _syncError = MutableStateFlow<String?>(null)
    val syncError: StateFlow<String?> = _syncError.asStateFlow()

    init {
        // Selects the first playlist when no user is selected yet.
        viewModelScope.launch {
            // Runs only when no user is current, and selects the first profile returned; an empty
            // list leaves the selection unset.
            if (loginRepository.getCurrentUser() == null) {
                val firstProfile = iptvRepository.getAllIptvs().iptvs.firstOrNull()
                if (firstProfile != null) iptvRepository.selectIptv(firstProfile)
            }
        }

        // Refreshes the per-profile surfaces whenever the selected profile changes.
        viewModelScope.launch {
            // Here distinctUntilChanged runs before filterNotNull, so ids 1, null, 1 pass 1 twice.
            // Re-selecting a profile after a null therefore refreshes it again, unlike the
            // watchlist chain.
            user
                .map { it?.id }
                .distinctUntilChanged()
                .filterNotNull()
                .collect { profileId ->
                    watchHistoryRepository.refresh(profileId)
                    // No spinner on profile change: the cached feed or the skeleton is shown
                    // instead.
                    refreshSports(profileId, showSpinner = false)
                }
        }
    }

    /** Resolves a stream for [event] from its channel names; null when none is available. */
    suspend fun resolveSportsEventStream(event: SportsEventUi): Int? =
        sportsRepository.resolveEventStream(event.channelNames)

    /** Sync every Home section. */
    fun refresh(force: Boolean = true) {
        // Passes the caller's force flag through; retry and refreshSection always force.
        runRefresh(force = force, sections = HomeRepository.ALL_SECTIONS)
    }

    /** Force a re-sync of only [section]. */
    fun refreshSection(section: Int) {
        runRefresh(force = true, sections = setOf(section))
    }

    /** Refreshes watch history and sports without a full Home sync. */
    fun refreshLiveSurfaces() {
        // Needs a selected user. History and sports then refresh in separate coroutines that run
        // side by side.
        val profileId = user.value?.id ?: return
        viewModelScope.launch { watchHistoryRepository.refresh(profileId) }
        refreshSports(profileId, showSpinner = false)
    }

    private fun runRefresh(force: Boolean, sections: Set<Int>) {
        // A call made while a sync is running is dropped, even when it asks for different
        // sections.
        if (syncJob?.isActive == true) return
        syncJob = viewModelScope.launch {
            _isRefreshing.value = true
            // Section and error state from a previous sync are reset before the new one starts.
            _refreshingSections.value = emptySet()
            _syncError.value = null
            try {
                val result = homeRepository.syncPlaylist(
                    force,
                    sections,
                    HomeDashboardViewModelRunRefreshResult(this@HomeDashboardViewModel)::invoke,
                )
                // A null result, or one without an errorMessage, leaves syncError null.
                result?.errorMessage?.let { _syncError.value = it }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the coroutine still ends when the scope is
                // cancelled, instead of being reported as a sync error.
                throw e
            } catch (e: Exception) {
                // The fixed text is used when the exception carries no message.
                _syncError.value = e.message ?: "Could not refresh the playlist."
            } finally {
                _isRefreshing.value = false
                _refreshingSections.value = emptySet()
            }
        }
    }

    private var syncJob: Job? = null

    // Incremented on each sports load; only the latest load publishes its result.
    private var sportsRequest = 0

    /**
     * Load sports for [profileId], showing the cached feed first when there is one.
     * The skeleton start time is only taken while the skeleton is showing.
     */
    @OptIn(ExperimentalTime::class)
    fun refreshSports(profileId: Int, showSpinner: Boolean = true) {
        // The cached feed is applied synchronously, before the network call, so switching profiles
        // shows that profile's data at once.
        sportsRepository.cachedFeatured(profileId)?.let { _sportsFeed.value = it }

        val skeletonShownAt = if (_sportsLoading.value) Clock.System.now() else null
        val request = ++sportsRequest
        viewModelScope.launch {
            if (showSpinner) _refreshingSports.value = true
            try {
                // On failure the feed already shown stays, whether it came from the cache or an
                // earlier load.
                val feed = sportsRepository.refreshFeatured(profileId)
                if (request != sportsRequest) return@launch
                _sportsFeed.value = feed
                // waitForChannels launches its own job. This coroutine does not wait for polling,
                // so the loading and spinner flags clear right after the first fetch.
                if (feed.isMirrorCold) waitForChannels(profileId) else channelWaitJob?.cancel()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Keep showing the current feed.
            } finally {
                _sportsLoading.value = false
                _refreshingSports.value = false
            }
        }
    }

    private var channelWaitJob: Job? = null

    /**
     * Re-pulls the featured feed every 10 seconds, up to 30 times, until it
     * reports that the mirror is no longer cold.
     */
    internal fun waitForChannels(profileId: Int) {
        // Cancelling the previous poll keeps only one poll running per view model, for the most
        // recent profile.
        channelWaitJob?.cancel()
        channelWaitJob = viewModelScope.launch {
            // Each round waits 10 seconds before fetching, so polling stops after at most 30 × 10
            // s = 300 s.
            repeat(30) { // ~5 minutes of patience
                delay(10_000)
                try {
                    val feed = sportsRepository.refreshFeatured(profileId)
                    _sportsFeed.value = feed
                    // Every fetched feed is published, even a still-cold one; polling stops at the
                    // first warm feed.
                    if (!feed.isMirrorCold) return@launch
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Keep polling on failure.
                }
            }
        }
    }

    fun retry() {
        // Same as refresh with force: every Home section.
        refresh(force = true)
    }
}
