/*
 * Drives the player screen: it loads the detail for the route's stream or series episode, resolves
 * its playback URL through the download queue, and exposes the result with player state as
 * StateFlows. The first emitted detail sets the start position once, and later emissions reset the
 * next-episode overlay only when the channel:episode key changes. Progress reports from the view
 * update an in-memory position and write history. For series they also choose between hiding the
 * overlay, showing a prompt and running a ten-second auto-play countdown. Pause, seek end, back
 * and clearing flush history; back and clearing save on exitScope. The playback gate is started in
 * init and stopped in onCleared.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.core.analytics.AnalyticsEvent
import com.zalledor.viplayer.core.analytics.AnalyticsTracker
import com.zalledor.viplayer.core.analytics.PlaybackKind
import com.zalledor.viplayer.core.player.PlaybackGate
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.repository.WatchHistoryRepository
import com.zalledor.viplayer.download.DownloadQueueManager
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.LiveDetailModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.PlayerModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Player
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

// Timing and count constants in milliseconds, seconds and samples, visible only within this file.
private const val PLAYBACK_RESTART_THRESHOLD_MS = 1_000L
private const val NEXT_EPISODE_END_WINDOW_MS = 10_000L
private const val NEXT_EPISODE_COUNTDOWN_SECONDS = 10
private const val NEXT_EPISODE_LEARNED_SAMPLE_COUNT = 3

class PlayerViewModel(
    val navKey: Player,
    internal val channelInteractor: ChannelInteractor,
    private val downloadQueueManager: DownloadQueueManager,
    private val playbackGate: PlaybackGate,
    private val watchHistoryRepository: WatchHistoryRepository,
    private val analytics: AnalyticsTracker,
    navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * UI state: play flag, duration in ms (0 when unknown or under a minute), the next episode and
     * the overlay and countdown flags.
     */
    private val _state =
        MutableStateFlow(PlayerModel(isPlaying = false))
    val state = _state.asStateFlow()

    /**
     * Changed optimistically by toggleFavorite and reverted if saving fails.
     */
    private val _isFavorite = MutableStateFlow(false)
    val isFavorite = _isFavorite.asStateFlow()

    /**
     * Last known position in ms. It is seeded once from the route or history, then overwritten by
     * progress reports and onBackPressed. The screen reads it as the start position once the
     * first detail has arrived.
     */
    var progress: Long = 0
        private set
    /**
     * Becomes true on the first positive position report and never resets. Until then, history
     * flushes and the final finishStream are skipped.
     */
    private var hasPlaybackPosition: Boolean = false
    /**
     * Guards the start-position choice so re-emissions of the detail flow do not move the position
     * back.
     */
    private var progressInitialized: Boolean = false

    /**
     * The countdown coroutine's own run flag. It is checked alongside state.isCountingDown, so
     * clearing either one ends the loop without auto-play.
     */
    private var isCountingDownActive = false
    /**
     * Not tied to viewModelScope, so saves launched from back and onCleared can outlive the
     * ViewModel. The SupervisorJob keeps one failed save from cancelling the others.
     */
    private val exitScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var isSeeking = false
    private var nextEpisodeDismissed = false
    private var isOverlayInterrupted = false
    /**
     * Channel:episode key that the current overlay flags belong to.
     */
    private var overlayEpisodeKey: String? = null

    /**
     * Cached learned exit window in ms, valid only while learnedExitWindowKey matches the current
     * episode key.
     */
    private var learnedExitWindowMs: Long? = null
    private var learnedExitWindowKey: String? = null

    /**
     * Flips the value first so the UI reacts at once, then saves off the main thread. For example,
     * false becomes true, and if setFavorite throws, the value goes back to false.
     */
    fun toggleFavorite() {
        val next = !_isFavorite.value
        _isFavorite.value = next
        viewModelScope.launch {
            val saved = runCatching {
                withContext(Dispatchers.Default) {
                    channelInteractor.setFavoriteChannel(detailRequestId(), next)
                }
            }
            if (saved.isFailure) _isFavorite.value = !next
        }
    }

    /**
     * Series routes look up the episode by episodeId, falling back to streamId. Start position
     * precedence: an explicit positionMs, then 0 when resume is off, otherwise the stored resume
     * point.
     */
    private val _channel: Flow<DetailModel> = if (navKey.isSeries) {
        channelInteractor
            .getSeriesEpisode(navKey.episodeId ?: navKey.streamId)
            .map { resolvePlayableDetail(it) }
            .filterNotNull()
            .onEach { detail ->
                // Initialise progress once: position from the route, a fresh start, or the stored resume point.
                if (!progressInitialized) {
                    when {
                        navKey.positionMs != null -> {
                            progress = navKey.positionMs
                            progressInitialized = true
                        }

                        !navKey.resume -> {
                            progress = 0L
                            progressInitialized = true
                        }

                        else -> {
                            progress = resumeProgress(detail)
                            progressInitialized = true
                        }
                    }
                }
                onDetailChanged(detail)
            }
    } else {
        channelInteractor.getChannelDetailById(
            navKey.streamId, 2
        )
            .map { resolvePlayableDetail(it) }
            .filterNotNull()
            .onEach { detail ->
                if (!progressInitialized) {
                    // Same start-position precedence as the series branch, applied to the movie or
                    // live detail.
                    when {
                        navKey.positionMs != null -> {
                            progress = navKey.positionMs
                            progressInitialized = true
                        }

                        !navKey.resume -> {
                            progress = 0L
                            progressInitialized = true
                        }

                        else -> {
                            progress = resumeProgress(detail)
                            progressInitialized = true
                        }
                    }
                }
                onDetailChanged(detail)
            }
    }

    /**
     * Eager sharing starts collection at construction, so the onEach side effects run even before
     * the UI collects. The value is null until the first detail arrives.
     */
    val channel = _channel.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // The favorite lookup falls back to false if it throws.
        viewModelScope.launch {
            val favorite = runCatching {
                withContext(Dispatchers.Default) {
                    channelInteractor.isFavoriteChannel(detailRequestId())
                }
            }.getOrDefault(false)
            _isFavorite.value = favorite
        }
        // Paired with onPlaybackStopped in onCleared.
        playbackGate.onPlaybackStarted()
        analytics.track(AnalyticsEvent.PlaybackStart(navKey.streamId.toString(), PlaybackKind.VOD))
        // Asks for a remote refresh keyed by the same id as favorites; fresh data then reaches the
        // UI through the channel flow.
        viewModelScope.launch {
            val detailId = detailRequestId()
            val detailKind = if (navKey.isSeries) {
                3
            } else {
                2
            }
            channelInteractor.getChannelDetailFromRemoteIfNeeded(detailId, detailKind)
        }
    }

    val shouldPlay: Boolean
        get() = navKey.shouldPlay

    // For series episodes, loads the next episode and the learned exit window of the current episode.
    private fun onDetailChanged(detail: DetailModel) {
        // Runs for every detail type, so movies and live streams also get clean overlay state.
        // Only series go on to load next-episode data.
        resetOverlayForEpisode(detail)
        if (detail !is SerieDetailModel) return
        val showId = detail.channelId
        val episodeId = detail.currentEpisode?.id ?: detail.streamId
        val key = overlayKeyOf(showId, episodeId)
        // The next episode is fetched again on each emission. The exit window loads only once per
        // key, because resetOverlayForEpisode clears the key when the episode changes.
        viewModelScope.launch {
            _state.update { it.copy(nextEpisode = channelInteractor.getNextEpisode(episodeId)) }
            if (learnedExitWindowKey != key) {
                learnedExitWindowMs = loadLearnedExitWindow(showId, episodeId)
                learnedExitWindowKey = key
            }
        }
    }

    /**
     * A negative channel id yields null without a query. Otherwise up to three earlier episodes'
     * exit remainders go to learnedExitWindowMs, and a null result disables the prompt-only
     * window.
     */
    private suspend fun loadLearnedExitWindow(channelId: Int, episodeId: Int): Long? {
        if (channelId < 0) return null
        val samples = channelInteractor.getEpisodeExitRemaindersMs(
            channelId = channelId,
            excludeEpisodeId = episodeId,
            limit = NEXT_EPISODE_LEARNED_SAMPLE_COUNT
        )
        return learnedExitWindowMs(samples)
    }

    /**
     * For example, channel 12 and episode 345 give "12:345".
     */
    private fun overlayKeyOf(channelId: Int, episodeId: Int): String = "$channelId:$episodeId"


    /**
     * Returns early for the same key, so re-emissions of one episode keep a dismissal or a running
     * countdown. A new key clears dismissal, stops any countdown loop, drops the cached window and
     * shows 10 again.
     */
    private fun resetOverlayForEpisode(detail: DetailModel) {
        val episodeId = if (detail is SerieDetailModel) {
            detail.currentEpisode?.id ?: detail.streamId
        } else {
            detail.streamId
        }
        val channelId = if (detail is SerieDetailModel) detail.channelId else detail.channelId
        val key = overlayKeyOf(channelId, episodeId)
        if (key == overlayEpisodeKey) return
        overlayEpisodeKey = key
        nextEpisodeDismissed = false
        isCountingDownActive = false
        learnedExitWindowMs = null
        learnedExitWindowKey = null
        _state.update {
            it.copy(
                showNextEpisodePrompt = false,
                isCountingDown = false,
                nextEpisodeCountdown = NEXT_EPISODE_COUNTDOWN_SECONDS,
                showNextEpisodeOverlay = false
            )
        }
    }

    /**
     * A duration of 45000 becomes 0, while 1800000 is kept. A 0 duration disables the next-episode
     * check, which needs at least one minute. Unchanged values emit nothing.
     */
    fun updateDuration(duration: Long) {
        // Long.MIN_VALUE + 1 is the player's "unset" duration value.
        val safe = if (duration == Long.MIN_VALUE + 1 || duration < 1.minutes.inWholeMilliseconds) 0L else duration
        if (_state.value.duration == safe) return
        _state.update {
            it.copy(duration = safe)
        }
    }


    /**
     * Resolves the playback URL of a movie or of the selected series episode
     * through the download queue (into the movie's or the episode's link); live details are
     * returned as they are, and a missing detail stays null.
     */
    internal fun resolvePlayableDetail(detail: DetailModel?): DetailModel? {
        return when (detail) {
            null -> null

            is MovieDetailModel -> detail.copy(
                link = downloadQueueManager.resolvePlaybackUrl(
                    detail.streamId,
                    detail.link
                )
            )

            is SerieDetailModel -> {
                // Searches every season for the route's episode and falls back to currentEpisode
                // when it is not found. The resolved URL becomes the episode's link, and the
                // detail's link takes the episode's original link.
                val targetEpisodeId = navKey.episodeId ?: navKey.streamId
                val episode = detail.seasons
                    .flatMap { it.episodes }
                    .firstOrNull { it.id == targetEpisodeId }
                    ?: detail.currentEpisode

                val resolvedEpisode = episode?.copy(
                    link = downloadQueueManager.resolvePlaybackUrl(episode.id, episode.link)
                )

                detail.copy(
                    currentEpisode = resolvedEpisode,
                    link = episode?.link ?: detail.link
                )
            }

            is LiveDetailModel -> detail
        }
    }

    /**
     * The learned exit window is the mean of the earlier episodes' exit remainders, or null when
     * there are none; for example, 60000 and 90000 give 75000.
     */
    private fun learnedExitWindowMs(samples: List<Long>): Long? =
        if (samples.isEmpty()) null else samples.average().toLong()

    /**
     * For series, the show's channel id resolved from streamId, or streamId itself if it cannot be
     * resolved. Favorites and remote refresh both use this id.
     */
    private suspend fun detailRequestId(): Int = if (navKey.isSeries) {
        channelInteractor.resolveSeriesChannelId(navKey.streamId) ?: navKey.streamId
    } else {
        navKey.streamId
    }

    /**
     * Repeats the refresh from init. New data arrives through the channel flow, not through a
     * return value.
     */
    fun retryStream() {
        viewModelScope.launch {
            val detailId = detailRequestId()
            val detailKind = if (navKey.isSeries) {
                3
            } else {
                2
            }
            channelInteractor.getChannelDetailFromRemoteIfNeeded(detailId, detailKind)
        }
    }

    /**
     * Pausing turns a running countdown into a plain prompt and saves the current position.
     */
    fun onPlayPause(isPlaying: Boolean) {
        _state.update {
            it.copy(isPlaying = isPlaying)
        }
        if (!isPlaying) {
            stopCountdownAsPrompt()
            flushHistory()
        }
    }

    /**
     * Repeating the same value is ignored. Clearing the interruption does not restart the
     * countdown itself; the next progress tick inside the last 10 s can start it again.
     */
    fun setOverlayInterrupted(interrupted: Boolean) {
        if (isOverlayInterrupted == interrupted) return
        isOverlayInterrupted = interrupted
        if (interrupted) {
            stopCountdownAsPrompt()
        }
    }

    /**
     * Series use the detail's currentPlayerTime. Others prefer the latest history row that is not
     * complete and fall back to currentPlayerTime.
     */
    private suspend fun resumeProgress(detail: DetailModel): Long = if (navKey.isSeries) {
        detail.getCurrentPlayerTime()
    } else {
        val channelId = detail.channelId
        channelInteractor.getLatestHistoryForChannel(channelId)
            ?.takeIf { !it.isComplete }
            ?.currentDuration ?: detail.getCurrentPlayerTime()
    }

    /**
     * Zero positions are ignored until a first positive one arrives; after that, 0 is accepted.
     * Each tick writes both history stores using channel.value, while the overlay check uses the
     * detail passed in.
     */
    fun onProgressUpdate(detailModel: DetailModel, current: Long, durationMs: Long) {
        if (current <= 0L && !hasPlaybackPosition) return
        hasPlaybackPosition = true
        progress = current
        val safeDuration = durationMs.coerceAtLeast(0L)
        channel.value?.let { stream ->
            viewModelScope.launch {
                channelInteractor.insertHistory(stream, progress)
                watchHistoryRepository.recordProgress(stream, progress, safeDuration)
            }
        }
        // Reset dismissed flag if the position is back near the start
        if (nextEpisodeDismissed && current <= PLAYBACK_RESTART_THRESHOLD_MS) {
            nextEpisodeDismissed = false
        }
        if (_state.value.isPlaying) {
            checkNextEpisodeOverlay(detail = detailModel, current = current)
        }
    }

    /**
     * Guards run in order, and any one of them leaves the overlay unchanged. With duration
     * 1500000, current 1492000 leaves 8000 ms and starts the countdown. Current 1430000 with a
     * learned window of 90000 leaves 70000 and shows only the prompt. Anything else hides the
     * overlay.
     */
    private fun checkNextEpisodeOverlay(detail: DetailModel, current: Long) {
        if (detail !is SerieDetailModel) return
        if (_state.value.nextEpisode == null) return
        if (nextEpisodeDismissed) return
        if (isSeeking) return
        if (isCountingDownActive) return
        if (!_state.value.isPlaying) return

        val duration = _state.value.duration
        if (duration < 1.minutes.inWholeMilliseconds) return

        val remaining = (duration - current).coerceAtLeast(0L)
        val learnedWindow = learnedExitWindowMs

        when {
            // Auto-play countdown fires near the end only.
            remaining <= NEXT_EPISODE_END_WINDOW_MS -> {
                if (canRunCountdown()) {
                    startNextEpisodeCountdown()
                } else {
                    showNextEpisodePromptOnly()
                }
            }

            // Inside this episode's learned exit window only the prompt is shown.
            learnedWindow != null && remaining <= learnedWindow -> showNextEpisodePromptOnly()
            else -> hideNextEpisodeOverlay()
        }
    }

    /**
     * Shared by the decision to start, by every loop pass and by the final auto-play check, so
     * pausing, interruption or dismissal stops the countdown at any point.
     */
    private fun canRunCountdown(): Boolean = _state.value.isPlaying
            && !isOverlayInterrupted
            && !nextEpisodeDismissed

    /**
     * Shows the overlay with the prompt but no countdown.
     */
    private fun showNextEpisodePromptOnly() {
        _state.update {
            it.copy(
                showNextEpisodePrompt = true,
                isCountingDown = false,
                showNextEpisodeOverlay = true
            )
        }
    }

    /**
     * Updates only when the overlay is visible, which avoids a state emission on every progress
     * tick.
     */
    private fun hideNextEpisodeOverlay() {
        if (!_state.value.showNextEpisodeOverlay) return
        _state.update {
            it.copy(
                showNextEpisodePrompt = false,
                isCountingDown = false,
                showNextEpisodeOverlay = false
            )
        }
    }

    /**
     * Acts only on a running countdown. The overlay stays visible and the number returns to 10, so
     * the user can still choose.
     */
    private fun stopCountdownAsPrompt() {
        if (!isCountingDownActive) return
        isCountingDownActive = false
        _state.update {
            it.copy(
                isCountingDown = false,
                nextEpisodeCountdown = NEXT_EPISODE_COUNTDOWN_SECONDS,
                showNextEpisodeOverlay = true
            )
        }
    }

    /**
     * Counts 10, 9 … 0, one step per second. After each delay the flags are checked again, so
     * cancel, pause, interruption or an episode change stops it between steps.
     */
    private fun startNextEpisodeCountdown() {
        if (isCountingDownActive) return
        if (!canRunCountdown()) {
            showNextEpisodePromptOnly()
            return
        }
        isCountingDownActive = true
        _state.update {
            it.copy(
                showNextEpisodePrompt = true,
                isCountingDown = true,
                nextEpisodeCountdown = NEXT_EPISODE_COUNTDOWN_SECONDS,
                showNextEpisodeOverlay = true
            )
        }
        viewModelScope.launch {
            while (isCountingDownActive && _state.value.isCountingDown && _state.value.nextEpisodeCountdown > 0 && canRunCountdown()) {
                delay(1000)
                if (!isCountingDownActive || !_state.value.isCountingDown) break
                _state.update { it.copy(nextEpisodeCountdown = it.nextEpisodeCountdown - 1) }
            }
            // Auto-play happens only if the count reached 0 and playback is still allowed. Any
            // other exit falls back to the prompt.
            if (isCountingDownActive && _state.value.nextEpisode != null && _state.value.nextEpisodeCountdown == 0 && canRunCountdown()) {
                playNextEpisode()
            } else if (isCountingDownActive) {
                stopCountdownAsPrompt()
            }
        }
    }

    /**
     * Clears the countdown flags before navigating so the loop cannot trigger again. It then
     * finishes the current stream at the last position, flushes history, and replaces this screen
     * with a player for the next episode.
     */
    fun playNextEpisode() {
        val next = _state.value.nextEpisode ?: return
        _state.update { it.copy(showNextEpisodePrompt = false, isCountingDown = false, showNextEpisodeOverlay = false) }
        isCountingDownActive = false
        nextEpisodeDismissed = false
        channel.value?.let { currentDetail ->
            viewModelScope.launch {
                channelInteractor.finishStream(currentDetail, progress)
                watchHistoryRepository.recordProgress(
                    currentDetail,
                    progress,
                    _state.value.duration
                )
                watchHistoryRepository.flush()
            }
        }
        navigateAndPopCurrent(
            Player(
                next.channelId,
                (next as? SerieDetailModel)?.currentEpisode?.id ?: next.streamId,
                true,
                true,
                false
            )
        )
    }

    /**
     * The dismissal lasts until the episode key changes or playback returns to within 1000 ms of
     * the start.
     */
    fun cancelNextEpisode() {
        nextEpisodeDismissed = true
        isCountingDownActive = false
        _state.update {
            it.copy(
                showNextEpisodePrompt = false,
                isCountingDown = false,
                showNextEpisodeOverlay = false
            )
        }
    }

    /**
     * While seeking, checkNextEpisodeOverlay returns early.
     */
    fun onSeekingStarted() {
        isSeeking = true
    }

    /**
     * Saves the position reached by the seek.
     */
    fun onSeekingFinished() {
        isSeeking = false
        flushHistory()
    }

    /**
     * Skipped when there is no detail yet or no position has been reported. A duration of 0 or
     * less is sent as 0.
     */
    fun flushHistory() {
        val stream = channel.value ?: return
        if (!hasPlaybackPosition) return
        val position = progress
        val duration = _state.value.duration.takeIf { it > 0L } ?: 0L
        viewModelScope.launch {
            watchHistoryRepository.recordProgress(stream, position, duration)
            watchHistoryRepository.flush()
        }
    }

    /**
     * The defaults are the last tracked position and duration. If nothing has played and the
     * position is 0, it only pops. Otherwise it pops first and then saves on exitScope, with
     * failures swallowed by runCatching.
     */
    fun onBackPressed(
        playerPositionMs: Long = progress,
        playerDurationMs: Long = _state.value.duration
    ) {
        val stream = channel.value
        val position = playerPositionMs.coerceAtLeast(0L)
        if (!hasPlaybackPosition && position <= 0L) {
            pop()
            return
        }
        if (position > 0L) {
            progress = position
        }
        val duration = playerDurationMs.takeIf { it > 0L } ?: 0L
        pop()
        if (stream == null) return
        exitScope.launch {
            runCatching {
                channelInteractor.insertHistory(stream, position)
                watchHistoryRepository.recordProgress(stream, position, duration)
                watchHistoryRepository.flush()
            }
        }
    }

    override fun onCleared() {
        // viewModelScope is already cancelled here, so the final save runs on exitScope.
        val stream = channel.value
        // The finish is written only once a real position exists. The flush request and gate stop
        // always run.
        if (stream != null && hasPlaybackPosition) {
            exitScope.launch {
                channelInteractor.finishStream(stream, progress)
            }
        }
        watchHistoryRepository.requestFlush()
        playbackGate.onPlaybackStopped()
        super.onCleared()
    }
}
