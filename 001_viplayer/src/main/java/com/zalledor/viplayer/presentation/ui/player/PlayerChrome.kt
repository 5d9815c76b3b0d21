/*
 * Routes player-control props either straight into PlayerControlsOverlay or, when a
 * PlayerChromeHost is in scope, packs them into a PlayerChromeState and hands that state to the
 * host. The host comes from a composition local whose default is null, so screens without a
 * provider still get a working overlay. In the host path this function draws nothing itself. It
 * only publishes, and it does so from a SideEffect, so publishing runs after each composition of
 * this call has been applied.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * Static local with a null default, meaning no host. Changing the provided value recomposes the
 * whole subtree under the provider, not just the readers, which suits a host set once per screen.
 */
val LocalPlayerChromeHost = staticCompositionLocalOf<PlayerChromeHost?> { null }

/**
 * Drop-in replacement for [PlayerControlsOverlay] that publishes its props to the
 * surrounding [PlayerChromeHost]. If no host is provided, falls back to rendering
 * [PlayerControlsOverlay] directly with the supplied props.
 */
@Composable
fun PlayerChrome(
    isPlaying: Boolean,
    playbackPosition: Long,
    duration: Long,
    onPlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    isSeekEnabled: Boolean = true,
    initialFocusOnSeekbar: Boolean = false,
    title: String? = "",
    onNextEpisode: (() -> Unit)? = null,
    onPreviousEpisode: (() -> Unit)? = null,
    onEpisodesClick: (() -> Unit)? = {},
    onSubtitlesClick: (() -> Unit)? = {},
    onSpeedClick: (() -> Unit)? = {},
    onFullscreenClick: (() -> Unit)? = {},
    onAudioClick: (() -> Unit)? = {},
    showEpisodes: Boolean = true,
    onBackClick: (() -> Unit)? = null,
    onSeekingStarted: (() -> Unit)? = {},
    onSeekingFinished: (() -> Unit)? = {},
    onInteraction: (() -> Unit)? = {},
    focusRestoreToken: Int = 0,
    focusRestoreIndex: Int? = null,
    modifier: Modifier = Modifier
) {
    // Read on every recomposition, so the choice between host publishing and direct rendering can
    // change if a provider appears or goes away.
    val host = LocalPlayerChromeHost.current
    if (host == null) {
        PlayerControlsOverlay(
            isPlaying = isPlaying,
            playbackPosition = playbackPosition,
            duration = duration,
            isSeekEnabled = isSeekEnabled,
            initialFocusOnSeekbar = initialFocusOnSeekbar,
            onPlayPause = onPlayPause,
            onSeek = onSeek,
            title = title,
            onNextEpisode = onNextEpisode,
            onPreviousEpisode = onPreviousEpisode,
            onEpisodesClick = onEpisodesClick,
            onSubtitlesClick = onSubtitlesClick,
            onSpeedClick = onSpeedClick,
            onFullscreenClick = onFullscreenClick,
            onAudioClick = onAudioClick,
            showEpisodes = showEpisodes,
            onBackClick = onBackClick,
            onSeekingStarted = onSeekingStarted,
            onSeekingFinished = onSeekingFinished,
            onInteraction = onInteraction,
            focusRestoreToken = focusRestoreToken,
            focusRestoreIndex = focusRestoreIndex,
            modifier = modifier
        )
        // Returning here keeps the host path below from also running, so the controls are never
        // drawn directly and published at once.
        return
    }

    // The keys cover every value that goes into the state. If any of them changes, including a
    // callback passed as a new lambda instance, a new publish lambda is built; otherwise the
    // previous one is reused.
    val publish = remember(
        host, isPlaying, playbackPosition, duration, onPlayPause, onSeek, isSeekEnabled,
        initialFocusOnSeekbar, title, onNextEpisode, onPreviousEpisode, showEpisodes,
        onBackClick, onEpisodesClick, onSubtitlesClick, onSpeedClick, onFullscreenClick,
        onAudioClick, onSeekingStarted, onSeekingFinished, onInteraction,
        focusRestoreToken, focusRestoreIndex
    ) {
        {
            // Each call builds a new PlayerChromeState, so every SideEffect run gives the host a
            // fresh object, even when the lambda itself was reused.
            host.publish(
                PlayerChromeState(
                    isPlaying = isPlaying,
                    playbackPosition = playbackPosition,
                    duration = duration,
                    isSeekEnabled = isSeekEnabled,
                    initialFocusOnSeekbar = initialFocusOnSeekbar,
                    title = title,
                    showEpisodes = showEpisodes,
                    onPlayPause = onPlayPause,
                    onSeek = onSeek,
                    onBackClick = onBackClick,
                    onNextEpisode = onNextEpisode,
                    onPreviousEpisode = onPreviousEpisode,
                    onEpisodesClick = onEpisodesClick,
                    onSubtitlesClick = onSubtitlesClick,
                    onSpeedClick = onSpeedClick,
                    onFullscreenClick = onFullscreenClick,
                    onAudioClick = onAudioClick,
                    onSeekingStarted = onSeekingStarted,
                    onSeekingFinished = onSeekingFinished,
                    onInteraction = onInteraction,
                    focusRestoreToken = focusRestoreToken,
                    focusRestoreIndex = focusRestoreIndex
                )
            )
        }
    }

    // Publish after every successful composition so the host renders the current state.
    SideEffect { publish() }

}
