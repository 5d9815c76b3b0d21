/*
 * Wraps an mpv-backed Mediamp player behind the VideoPlayer interface and turns its flows into
 * this interface's state flows and listener callbacks. Collectors started in init run for the life
 * of a main-dispatcher scope. They map media status to PlayerState, mirror the position, derive
 * duration and seekability, and rebuild the audio and subtitle track lists. Commands such as
 * setMedia and seekTo launch jobs in the same scope, and each new job cancels the previous one of
 * its kind. release stops all of this.
 */
package com.zalledor.viplayer.core.player.mediamp

import com.zalledor.viplayer.core.player.AudioTrackInfo
import com.zalledor.viplayer.core.player.PlayerError
import com.zalledor.viplayer.core.player.PlayerListener
import com.zalledor.viplayer.core.player.PlayerLog
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.core.player.SeekParameters
import com.zalledor.viplayer.core.player.TextTrackInfo
import com.zalledor.viplayer.core.player.VideoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import org.openani.mediamp.MediaStatus
import org.openani.mediamp.features.AudioLevelController
import org.openani.mediamp.features.MediaMetadata
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.metadata.AudioTrack
import org.openani.mediamp.metadata.SubtitleTrack
import org.openani.mediamp.mpv.MpvMediampPlayer
import org.openani.mediamp.mpv.MpvMediampPlayerFactory
import org.openani.mediamp.source.UriMediaData

/**
 * Adapts the Mediamp mpv player to [VideoPlayer].
 */
class MediampVideoPlayer : VideoPlayer {

    /**
     * SupervisorJob keeps one failed child from cancelling the other collectors. Main.immediate
     * runs launched work at once when already on the main thread, so listener callbacks come from
     * the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Built from the scope's context, so it must be declared after scope, as property initializers
     * run in order.
     */
    internal val player: MpvMediampPlayer = MpvMediampPlayerFactory().create(Unit, scope.coroutineContext)

    private val _state = MutableStateFlow(PlayerState.IDLE)
    override val state: StateFlow<PlayerState> = _state.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    override val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _positionMs = MutableStateFlow(0L)
    override val positionMs: StateFlow<Long> = _positionMs.asStateFlow()

    /**
     * Holds the unknown-duration sentinel until media properties report a duration, and is reset
     * to it by every setMedia.
     */
    private val _durationMs = MutableStateFlow(VIDEO_UNKNOWN_DURATION)
    override val durationMs: StateFlow<Long> = _durationMs.asStateFlow()

    /**
     * A no-op default lets callbacks fire without null checks. A listener set later gets no replay
     * of earlier events.
     */
    override var listener: PlayerListener = object : PlayerListener {}
    private var mediaId: String? = null
    /**
     * True only while the current media properties carry a non-null duration.
     */
    override var isSeekable: Boolean = false
        private set

    private val _audioTracks = MutableStateFlow<List<AudioTrackInfo>>(emptyList())
    override val audioTracks: StateFlow<List<AudioTrackInfo>> = _audioTracks.asStateFlow()

    private val _textTracks = MutableStateFlow<List<TextTrackInfo>>(emptyList())
    override val textTracks: StateFlow<List<TextTrackInfo>> = _textTracks.asStateFlow()

    /**
     * Starts true because no subtitle track is selected before media loads.
     */
    private val _isTextTrackTypeDisabled = MutableStateFlow(true)
    override val isTextTrackTypeDisabled: StateFlow<Boolean> = _isTextTrackTypeDisabled.asStateFlow()

    /**
     * Feature handles are looked up once. When one is null, the calls that depend on it do
     * nothing.
     */
    private val metadata = player.features[MediaMetadata]
    private val audioGroup = metadata?.audioTracks
    private val textGroup = metadata?.subtitleTracks
    private val speedFeature = player.features[PlaybackSpeed]
    private val volumeFeature = player.features[AudioLevelController]

    override var playbackSpeed: Float = 1f
        set(value) {
            // The requested speed is stored even when speedFeature is null, so the getter still
            // reports it.
            field = value
            speedFeature?.set(value)
        }

    override var volume: Float = 1f
        set(value) {
            // Clamped before storing, e.g. 1.5 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
            volumeFeature?.setVolume(field)
        }

    private var loadJob: Job? = null
    private var seekJob: Job? = null
    /**
     * Remembered so that setMedia hands the latest play/pause intent to setMediaData.
     */
    private var playWhenReady: Boolean = true
    /**
     * firstFrame and errorNotified make the first-frame and error callbacks fire at most once per
     * media. setMedia clears both.
     */
    private var firstFrame = false
    private var errorNotified = false

    /**
     * Raw tracks are kept so that selection by id can pass the library's own track object back to
     * select.
     */
    private var cachedAudioCandidates: List<AudioTrack> = emptyList()
    private var cachedTextCandidates: List<SubtitleTrack> = emptyList()

    init {
        // Each collector gets its own coroutine because collect suspends for as long as its flow
        // is active.
        scope.launch { observeState() }
        scope.launch { player.currentPositionMillis.collect { _positionMs.value = it } }
        scope.launch {
            player.mediaProperties.collect { props ->
                _durationMs.value = props?.durationMillis ?: VIDEO_UNKNOWN_DURATION
                val wasSeekable = isSeekable
                // Seekability depends only on whether a duration is known.
                isSeekable = props?.durationMillis != null
                if (isSeekable != wasSeekable) {
                    // The listener is re-notified with the unchanged state so that it can re-read
                    // isSeekable.
                    listener.onPlaybackStateChanged(_state.value)
                }
            }
        }
        scope.launch { observeTracks() }
    }

    private suspend fun observeState() {
        player.state.collect { s ->
            _state.value = when (s.mediaStatus) {
                MediaStatus.Opening -> PlayerState.BUFFERING
                MediaStatus.Ready -> if (s.isBuffering) PlayerState.BUFFERING else PlayerState.READY
                MediaStatus.Ended -> PlayerState.ENDED
                is MediaStatus.Error -> PlayerState.IDLE
                MediaStatus.Idle, MediaStatus.Released -> PlayerState.IDLE
            }
            _isPlaying.value = s.isPlaying
            // All three callbacks fire on every emission, even when none of the values changed.
            listener.onPlaybackStateChanged(_state.value)
            listener.onPlayWhenReadyChanged(s.playWhenReady)
            listener.onIsPlayingChanged(s.isPlaying)

            if (s.mediaStatus is MediaStatus.Error) {
                notifyError((s.mediaStatus as MediaStatus.Error).error.message ?: "Playback failed")
            }
            // isBuffering is not checked here, so the first Ready emission with playWhenReady
            // counts as the first frame.
            if (s.mediaStatus == MediaStatus.Ready && !firstFrame && s.playWhenReady) {
                firstFrame = true
                listener.onRenderedFirstFrame()
            }
        }
    }

    private suspend fun observeTracks() {
        audioGroup?.let { group ->
            scope.launch {
            combine(group.candidates, group.selected) { candidates, selected ->
                candidates to selected
            }.collect { (candidates, selected) ->
                cachedAudioCandidates = candidates
                // Label fallback: name, then the first label's value, then a 1-based placeholder,
                // e.g. an unnamed, unlabeled third track becomes "Track 3".
                _audioTracks.value = candidates.mapIndexed { index, track ->
                    AudioTrackInfo(
                        id = track.id,
                        label = track.name ?: track.labels.firstOrNull()?.value ?: "Track ${index + 1}",
                        isSelected = selected?.id == track.id,
                        language = track.labels.firstOrNull()?.language,
                    )
                }
                // Only audio lists are sent to onTracksChanged. Subtitle changes reach observers
                // through textTracks alone.
                listener.onTracksChanged(_audioTracks.value)
            }
            }
        }
        textGroup?.let { group ->
            combine(group.candidates, group.selected) { candidates, selected ->
                candidates to selected
            }.collect { (candidates, selected) ->
                cachedTextCandidates = candidates
                // Label fallback: first label's value, then the language, then "Track n".
                _textTracks.value = candidates.mapIndexed { index, track ->
                    TextTrackInfo(
                        id = track.id,
                        label = track.labels.firstOrNull()?.value ?: track.language ?: "Track ${index + 1}",
                        isSelected = selected?.id == track.id,
                        language = track.language,
                    )
                }
                // Subtitles count as disabled whenever the group's selection is null.
                _isTextTrackTypeDisabled.value = selected == null
            }
        }
    }

    private fun notifyError(message: String) {
        // Later errors for the same media are dropped until setMedia resets the flag.
        if (errorNotified) return
        errorNotified = true
        listener.onPlayerError(PlayerError(message))
    }

    override val currentMediaId: String? get() = mediaId

    override fun setMedia(url: String, startPositionMs: Long) {
        // Per-media state is reset before the load is launched, so callbacks for the new media are
        // not suppressed by the old one.
        mediaId = url
        firstFrame = false
        errorNotified = false
        _durationMs.value = VIDEO_UNKNOWN_DURATION
        // Cancels a load still in progress, so only the latest URL is applied.
        loadJob?.cancel()
        loadJob = scope.launch {
            // A thrown failure becomes a single error callback instead of failing the scope.
            runCatching { player.setMediaData(UriMediaData(url), playWhenReady, startPositionMs) }
                .onFailure { notifyError(it.message ?: "Playback failed") }
        }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        // The listener is told right away rather than waiting for the player's next state
        // emission.
        if (playWhenReady) player.play() else player.pause()
        listener.onPlayWhenReadyChanged(playWhenReady)
    }

    override fun play() {
        playWhenReady = true
        player.play()
        listener.onPlayWhenReadyChanged(true)
    }

    override fun pause() {
        playWhenReady = false
        player.pause()
        listener.onPlayWhenReadyChanged(false)
    }

    override fun seekTo(positionMs: Long) {
        // Negative targets are clamped, e.g. -500 becomes 0.
        val target = positionMs.coerceAtLeast(0L)
        // A newer request replaces any seek still waiting for readiness, so only the latest target
        // is applied.
        seekJob?.cancel()
        PlayerLog.line("mediamp", "seek requested target=$target state=${player.state.value.mediaStatus}")
        // first returns immediately when the current state is already Ready or Ended, because a
        // StateFlow always holds its latest value.
        seekJob = scope.launch {
            // Wait until the media is ready (or ended) before applying the seek.
            player.state.first { it.mediaStatus == MediaStatus.Ready || it.mediaStatus == MediaStatus.Ended }
            player.seekTo(target)
            PlayerLog.line("mediamp", "seek applied target=$target current=${player.currentPositionMillis.value}")
        }
    }

    override fun seekTo(positionMs: Long, seekParameters: SeekParameters) {
        // [SeekParameters] are ignored; this falls back to a plain seek.
        seekTo(positionMs)
    }

    override fun selectAudioTrack(trackId: String) {
        // Ids that are not among the cached candidates are ignored.
        val track = cachedAudioCandidates.firstOrNull { it.id == trackId } ?: return
        audioGroup?.select(track)
    }

    override fun selectTextTrack(trackId: String) {
        val track = cachedTextCandidates.firstOrNull { it.id == trackId } ?: return
        textGroup?.select(track)
        // Set without waiting, and the track collector later sets it again from the actual
        // selection.
        _isTextTrackTypeDisabled.value = false
    }

    override fun disableTextTracks() {
        // A null selection turns subtitles off.
        textGroup?.select(null)
        _isTextTrackTypeDisabled.value = true
    }

    override fun release() {
        // Order: stop the pending load, close the player, then cancel the scope, which ends every
        // collector and pending seek.
        loadJob?.cancel()
        player.close()
        scope.cancel()
    }

    companion object {
        /**
         * Sentinel used wherever the duration is not known.
         */
        private const val VIDEO_UNKNOWN_DURATION = -9223372036854775807L
    }
}
