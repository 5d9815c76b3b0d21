/*
 * Replacement for part of the library org.openani.mediamp (mediamp-mpv), which no registry here
 * serves. Written from the project's callers (core/player/mediamp), with only the members they use.
 * Stand-in: playing needs the native mpv library, which this replacement does not bind, so opening
 * any media ends in MediaStatus.Error saying the player cannot play. The rest does the plain work:
 * the state flows hold the player's state, play and pause set the wish to play, seeks move the
 * position of open media, track selection and speed and volume keep what was set, close releases.
 */
package org.openani.mediamp.mpv

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.openani.mediamp.MediaStatus
import org.openani.mediamp.PlayerState
import org.openani.mediamp.features.AudioLevelController
import org.openani.mediamp.features.MediaMetadata
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.features.PlayerFeatures
import org.openani.mediamp.metadata.MediaProperties
import org.openani.mediamp.metadata.TrackGroup
import org.openani.mediamp.source.UriMediaData

/**
 * A media player meant to run on mpv; here it reports that it cannot play (see the file header).
 */
class MpvMediampPlayer internal constructor() {
    private val _state = MutableStateFlow(PlayerState(MediaStatus.Idle, playWhenReady = false, isBuffering = false))

    /** The player's state. */
    val state: StateFlow<PlayerState> = _state.asStateFlow()

    private val _currentPositionMillis = MutableStateFlow(0L)

    /** The playback position in milliseconds. */
    val currentPositionMillis: StateFlow<Long> = _currentPositionMillis.asStateFlow()

    private val _mediaProperties = MutableStateFlow<MediaProperties?>(null)

    /** The properties of the open media, or null when none is open. */
    val mediaProperties: StateFlow<MediaProperties?> = _mediaProperties.asStateFlow()

    /** The features this player offers: track metadata, playback speed and volume. */
    val features = PlayerFeatures(
        mapOf(
            MediaMetadata to MediaMetadata(TrackGroup(), TrackGroup()),
            PlaybackSpeed to PlaybackSpeed(),
            AudioLevelController to AudioLevelController(),
        ),
    )

    /**
     * Opens [data], to start at [startPositionMillis] and to play at once if [playWhenReady]. Without
     * the native player the open fails: the state goes through Opening to Error.
     */
    suspend fun setMediaData(data: UriMediaData, playWhenReady: Boolean, startPositionMillis: Long) {
        if (_state.value.mediaStatus == MediaStatus.Released) return
        _mediaProperties.value = null
        _currentPositionMillis.value = startPositionMillis.coerceAtLeast(0L)
        _state.value = PlayerState(MediaStatus.Opening, playWhenReady, isBuffering = false)
        val error = UnsupportedOperationException("Cannot play ${data.uri}: the mpv player is not available here")
        _state.value = PlayerState(MediaStatus.Error(error), playWhenReady = false, isBuffering = false)
    }

    /** Asks for playback while media is opening, open or ended. */
    fun play() = setPlayWhenReady(true)

    /** Stops asking for playback. */
    fun pause() = setPlayWhenReady(false)

    private fun setPlayWhenReady(playWhenReady: Boolean) {
        _state.update { s ->
            val active = s.mediaStatus == MediaStatus.Opening || s.mediaStatus == MediaStatus.Ready ||
                s.mediaStatus == MediaStatus.Ended
            if (active) s.copy(playWhenReady = playWhenReady) else s
        }
    }

    /**
     * Moves the position of open media to [positionMillis], kept within the media's length when
     * known.
     */
    fun seekTo(positionMillis: Long) {
        val status = _state.value.mediaStatus
        if (status != MediaStatus.Ready && status != MediaStatus.Ended) return
        val duration = _mediaProperties.value?.durationMillis ?: Long.MAX_VALUE
        _currentPositionMillis.value = positionMillis.coerceIn(0L, duration)
    }

    /** Releases the player; it then does nothing more. */
    fun close() {
        _mediaProperties.value = null
        _state.value = PlayerState(MediaStatus.Released, playWhenReady = false, isBuffering = false)
    }
}

/**
 * Creates [MpvMediampPlayer]s.
 */
class MpvMediampPlayerFactory {
    /**
     * Returns a new player. [context] carries no platform context on the desktop, and
     * [parentCoroutineContext] is where a native player would run its work; the stand-in runs none.
     */
    fun create(context: Unit, parentCoroutineContext: CoroutineContext): MpvMediampPlayer = MpvMediampPlayer()
}
