package com.zalledor.viplayer.presentation.ui.player

/**
 * PlayerChromeState
 *
 * A specialized data holder for player control parameters and callbacks.
 */
data class PlayerChromeState(
    /** Whether the media is currently playing. */
    val isPlaying: Boolean,

    /** Current playback position. */
    val playbackPosition: Long,

    /** Total media duration. */
    val duration: Long,

    /** Whether seeking is currently enabled for the current media. */
    val isSeekEnabled: Boolean,

    /** Whether the seek bar should be focused on load. */
    val initialFocusOnSeekbar: Boolean,

    /** Title of the media to display. */
    val title: String?,

    /** Whether the episode selection button should be visible. */
    val showEpisodes: Boolean,

    /** Callback for play/pause interaction. */
    val onPlayPause: () -> Unit,

    /** Callback for seek operations. */
    val onSeek: (Long) -> Unit,

    /** Callback for the back/exit button. */
    val onBackClick: (() -> Unit)?,

    /** Callback for next episode selection. */
    val onNextEpisode: (() -> Unit)?,

    /** Callback for previous episode selection. */
    val onPreviousEpisode: (() -> Unit)?,

    /** Callback triggered when the user opens the episode panel. */
    val onEpisodesClick: (() -> Unit)?,

    /** Callback triggered when the user opens the subtitle panel. */
    val onSubtitlesClick: (() -> Unit)?,

    /** Callback triggered when the user opens the speed control panel. */
    val onSpeedClick: (() -> Unit)?,

    /** Callback triggered when the user toggles fullscreen state. */
    val onFullscreenClick: (() -> Unit)?,

    /** Callback triggered when the user opens the audio control panel. */
    val onAudioClick: (() -> Unit)?,

    /** Callback for when the user starts seeking. */
    val onSeekingStarted: (() -> Unit)?,

    /** Callback for when the user finishes seeking. */
    val onSeekingFinished: (() -> Unit)?,

    /** Callback to handle general user interaction. */
    val onInteraction: (() -> Unit)?,

    /** A new value focuses the bottom-row button at focusRestoreIndex. */
    val focusRestoreToken: Int = 0,

    /** Bottom-row button to focus when focusRestoreToken changes. */
    val focusRestoreIndex: Int? = null,
)
