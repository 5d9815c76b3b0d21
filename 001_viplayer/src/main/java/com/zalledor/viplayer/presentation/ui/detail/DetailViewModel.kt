/*
 * Backs the movie detail screen by turning the channel interactor, login, watchlist, reaction,
 * premium and download sources into StateFlows. Each flow starts eagerly in viewModelScope and
 * holds its latest value for the UI. The per-profile flows wait for a non-null profile id from the
 * selected user, and recommendations are rebuilt whenever the detail changes. The init block loads
 * the saved resume position and asks for a remote refresh of the detail. The action methods read
 * the current flow values, then write through the repositories or navigate, and the UI sees the
 * results through the observed flows.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.model.ReactionValue
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.ReactionRepository
import com.zalledor.viplayer.domain.repository.WatchlistRepository
import com.zalledor.viplayer.download.DownloadMediaType
import com.zalledor.viplayer.download.DownloadQueueManager
import com.zalledor.viplayer.download.DownloadState
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.navigation.Detail
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Player
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class DetailViewModel(
    val navKey: Detail,
    internal val channelInteractor: ChannelInteractor,
    private val downloadQueueManager: DownloadQueueManager,
    private val premiumRepository: PremiumRepository,
    private val loginRepository: LoginRepository,
    internal val watchlistRepository: WatchlistRepository,
    internal val reactionRepository: ReactionRepository,
    navigator: Navigator
) : BaseViewModel(navigator) {

    val premiumStatus = premiumRepository.premiumStatus

    internal val detailId = navKey.id
    /**
     * Holds null until the interactor first emits, so readers such as the download poller and
     * recommendations must handle a missing detail.
     */
    val state = channelInteractor.getChannelDetailById(detailId, 2)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The flow builder defers calling getFavoriteChannel until collection. Favorites with a null
     * streamId are dropped before the membership check against this screen's id.
     */
    val isFavorite = flow { emitAll(channelInteractor.getFavoriteChannel()) }
        .map { it.mapNotNull { ch -> ch.streamId }.toSet().contains(detailId) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val profileId = UserIdFlow(loginRepository.getSelectedUser())
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays false until a profile id arrives. transformLatest drops the previous profile's
     * subscription when the selected user changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val isInWatchlist = profileId.filterNotNull().transformLatest { id ->
        IsInWatchlistLatest(this@DetailViewModel)(this, id)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Cleared at the start of every toggle and set only when the repository reports failure, so a
     * stale error never outlives the next attempt.
     */
    private val _watchlistError = MutableStateFlow(false)
    val watchlistError: StateFlow<Boolean> = _watchlistError

    /**
     * Null means no reaction for this profile; react() compares against this value to decide
     * whether a tap clears or replaces it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val reaction = profileId.filterNotNull().transformLatest { id ->
        ReactionLatest(this@DetailViewModel)(this, id)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays 0 when there is no history or the latest entry is complete, so the UI can treat 0 as
     * "start from the beginning".
     */
    private val _resumePosition = MutableStateFlow(0L)
    val resumePosition: StateFlow<Long> = _resumePosition

    /**
     * A missing detail yields an empty list. Otherwise the titles of the movie's category are
     * listed without the current movie, up to 12 in the category's order, and every new detail
     * starts a new lookup.
     */
    val recommendations = state.transformLatest { detail ->
        RecommendationsLatest(this@DetailViewModel)(this, detail)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Polls the download queue once a second for the current movie's state.
    val downloadState: StateFlow<DownloadState> = flow {
        // Rereads state.value on each tick, so the id becomes available once the detail loads. The
        // loop runs for the life of viewModelScope because sharing starts eagerly.
        while (true) {
            val id = (state.value as? MovieDetailModel)?.streamId
            emit(if (id != null) downloadQueueManager.getState(id) else DownloadState.None)
            delay(1_000)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, DownloadState.None)

    val downloadErrors = downloadQueueManager.downloadErrors

    init {
        viewModelScope.launch {
            val saved = channelInteractor.getLatestHistoryForChannel(detailId)
            // For example, a saved entry at 90000 that is not complete resumes at 90000, while a
            // completed entry or no entry gives 0.
            _resumePosition.value = saved?.takeIf { !it.isComplete }?.currentDuration ?: 0L
        }
        viewModelScope.launch {
            channelInteractor.getChannelDetailFromRemoteIfNeeded(detailId, 2)
        }
    }

    fun play(detail: MovieDetailModel, resume: Boolean = false) {
        navigate(Player(detail.streamId, resume = resume))
    }

    fun openDetail(streamId: Int) {
        navigate(Detail(streamId))
    }

    fun retry() {
        viewModelScope.launch {
            channelInteractor.getChannelDetailFromRemoteIfNeeded(detailId, 2)
        }
    }

    fun setFavorite(detail: MovieDetailModel, favorite: Boolean) {
        viewModelScope.launch {
            channelInteractor.setFavoriteChannel(detail.streamId, favorite)
        }
    }

    fun react(detail: MovieDetailModel, value: ReactionValue) {
        // Without a selected profile the tap is ignored silently.
        val id = profileId.value ?: return
        viewModelScope.launch {
            // Tapping the active reaction again sends null to clear it; a different value replaces
            // it. A blank name or cover is sent as null.
            val next = if (reaction.value == value) null else value
            reactionRepository.setReaction(
                profileId = id,
                kind = "movie",
                streamId = detail.streamId,
                value = next,
                title = detail.name.takeIf(String::isNotBlank),
                poster = detail.cover.takeIf(String::isNotBlank)
            )
        }
    }

    fun toggleWatchlist(detail: MovieDetailModel) {
        // Without a selected profile nothing happens and the error flag is left unchanged.
        val id = profileId.value ?: return
        viewModelScope.launch {
            _watchlistError.value = false
            // The add-or-remove choice uses the cached isInWatchlist value, which the repository
            // flow updates after the write.
            val success = if (isInWatchlist.value) {
                watchlistRepository.remove(id, "movie", detail.streamId)
            } else {
                watchlistRepository.add(
                    profileId = id,
                    kind = "movie",
                    streamId = detail.streamId,
                    title = detail.name.takeIf(String::isNotBlank),
                    poster = detail.cover.takeIf(String::isNotBlank)
                )
            }
            _watchlistError.value = !success
        }
    }

    fun toggleDownload(detail: MovieDetailModel) {
        viewModelScope.launch {
            val state = downloadQueueManager.getState(detail.streamId)
            // Done, InProgress and Queued count as active, so tapping cancels and removes the
            // download. Any other state, such as None, queues a new movie download.
            if (state == DownloadState.Done || state is DownloadState.InProgress || state == DownloadState.Queued) {
                downloadQueueManager.cancelAndRemove(detail.streamId)
            } else {
                downloadQueueManager.queueDownload(
                    detail.streamId,
                    detail.link,
                    detail.name,
                    "VIPPlayer/Movies",
                    DownloadMediaType.MOVIE
                )
            }
        }
    }
}
