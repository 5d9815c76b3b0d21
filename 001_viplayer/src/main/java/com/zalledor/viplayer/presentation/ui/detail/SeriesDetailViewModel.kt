/*
 * Backs the series detail screen by combining series details, favourite, watchlist, reaction and
 * download state for one series, keyed by its streamId. Most values are StateFlows started eagerly
 * in viewModelScope, so they begin collecting as soon as the view model exists. Watchlist and
 * reaction flows follow the selected profile, and the actions that change them do nothing while no
 * profile is selected. User actions launch coroutines that call repositories or the download queue
 * and read the current flow values to decide what to do.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.interactor.DetailInteractor
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.model.ReactionValue
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.ReactionRepository
import com.zalledor.viplayer.domain.repository.WatchlistRepository
import com.zalledor.viplayer.download.DownloadMediaType
import com.zalledor.viplayer.download.DownloadQueueManager
import com.zalledor.viplayer.download.DownloadState
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Series
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SeriesDetailViewModel(
    val series: Series,
    private val detailInteractor: DetailInteractor,
    private val channelInteractor: ChannelInteractor,
    private val downloadQueueManager: DownloadQueueManager,
    private val premiumRepository: PremiumRepository,
    private val loginRepository: LoginRepository,
    private val watchlistRepository: WatchlistRepository,
    private val reactionRepository: ReactionRepository,
    navigator: Navigator,
) : BaseViewModel(navigator) {
    val premiumStatus: StateFlow<PremiumStatus> = premiumRepository.premiumStatus

    /**
     * Stays null until the interactor emits the first details, so the UI must treat null as still
     * loading.
     */
    val state: StateFlow<SerieDetailModel?> = detailInteractor
        .getSeriesDetails(series.streamId)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Wrapping the call in flow {} defers getFavoriteChannel until stateIn starts collecting;
     * entries may be null, so the match uses a null-safe streamId comparison.
     */
    val isFavorite = flow {
        emitAll(channelInteractor.getFavoriteChannel())
    }.map { favorites ->
        favorites.any { it?.streamId == series.streamId }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val title = series.title

    val downloadErrors: SharedFlow<String> = downloadQueueManager.downloadErrors

    /**
     * Starts a remote refresh when the view model is created without waiting for its result; retry
     * issues the same call again.
     */
    init {
        viewModelScope.launch {
            channelInteractor.getChannelDetailFromRemoteIfNeeded(series.streamId, 3)
        }
    }

    fun getEpisodeDownloadState(episodeId: Int): DownloadState =
        downloadQueueManager.getState(episodeId)

    /**
     * Done, in-progress and queued downloads are cancelled and removed; every other state starts a
     * new download. For series "Show", episode 2 titled "Pilot", the file title is "Show_E2_Pilot"
     * inside folder "VIPPlayer/Series/Show".
     */
    fun toggleEpisodeDownload(episode: EpisodeModel, seriesTitle: String) {
        viewModelScope.launch {
            val currentState = downloadQueueManager.getState(episode.id)
            when (currentState) {
                DownloadState.Done,
                is DownloadState.InProgress,
                DownloadState.Queued -> downloadQueueManager.cancelAndRemove(episode.id)
                else -> downloadQueueManager.queueDownload(
                    streamId = episode.id,
                    url = episode.link,
                    title = "${seriesTitle}_E${episode.episodeNumber}_${episode.title}",
                    subDir = "VIPPlayer/Series/$seriesTitle",
                    mediaType = DownloadMediaType.SERIES_EPISODE,
                    parentTitle = seriesTitle,
                )
            }
        }
    }

    fun retry() {
        viewModelScope.launch {
            channelInteractor.getChannelDetailFromRemoteIfNeeded(series.streamId, 3)
        }
    }

    /**
     * Null while no user is selected, which makes react and toggleWatchlist return early.
     */
    private val profileId: StateFlow<Int?> = loginRepository.getSelectedUser()
        .map { it?.id }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * filterNotNull keeps the default false until a profile exists, and flatMapLatest drops the
     * old profile's list when the selected user changes; only entries of kind "series" with this
     * streamId count.
     */
    val isInWatchlist: StateFlow<Boolean> = profileId
        .filterNotNull()
        .flatMapLatest { pid -> watchlistRepository.observe(pid).map { list -> list.any { it.kind == "series" && it.streamId == series.streamId } } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Takes the value of the first matching "series" entry, or null when this profile has no
     * reaction for the series.
     */
    val reaction: StateFlow<ReactionValue?> = profileId
        .filterNotNull()
        .flatMapLatest { pid -> reactionRepository.observe(pid).map { list -> list.firstOrNull { it.kind == "series" && it.streamId == series.streamId }?.value } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Cleared at the start of each watchlist toggle and set when the repository reports failure,
     * so it reflects only the latest attempt.
     */
    private val _watchlistError = MutableStateFlow(false)
    val watchlistError: StateFlow<Boolean> = _watchlistError

    /**
     * Choosing the reaction that is already set sends null and clears it, while any other value
     * replaces it; a blank title is sent as a null title.
     */
    fun react(value: ReactionValue) {
        val p = profileId.value ?: return
        viewModelScope.launch {
            val cur = reaction.value
            val next = if (cur == value) null else value
            reactionRepository.setReaction(
                p, "series", series.streamId, next,
                title = series.title.takeIf { it.isNotBlank() },
                poster = null
            )
        }
    }

    /**
     * Reads isInWatchlist inside the coroutine to choose remove or add, and both calls return a
     * success flag that is inverted into the error state.
     */
    fun toggleWatchlist() {
        val p = profileId.value ?: return
        viewModelScope.launch {
            _watchlistError.value = false
            val ok = if (isInWatchlist.value)
                watchlistRepository.remove(p, "series", series.streamId)
            else
                watchlistRepository.add(
                    p, "series", series.streamId,
                    title = series.title.takeIf { it.isNotBlank() },
                    poster = null
                )
            _watchlistError.value = !ok
        }
    }

    /**
     * Sends the inverse of the current isFavorite snapshot as the new state.
     */
    fun toggleFavorite() {
        viewModelScope.launch {
            channelInteractor.setFavoriteChannel(
                id = series.streamId,
                favorite = !isFavorite.value,
            )
        }
    }
}
