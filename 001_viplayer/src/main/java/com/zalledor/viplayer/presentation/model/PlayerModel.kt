package com.zalledor.viplayer.presentation.model

/**
 * Sentinel for "duration not known yet."
 */
const val DURATION_UNKNOWN_MS: Long = 0L

/**
 * Smallest duration treated as a plausible whole-content length.
 */
const val MIN_PLAUSIBLE_DURATION_MS: Long = 60_000L

/**
 * Sentinel duration value marking a live broadcast.
 */
const val DURATION_LIVE_SENTINEL_MS: Long = -1903L

/**
 * UI state for the in-player overlays.
 *
 * `duration` starts at [DURATION_UNKNOWN_MS] until a real duration is known.
 */
data class PlayerModel(
    val isPlaying: Boolean,
    val nextEpisode: DetailModel? = null,
    val showNextEpisodeOverlay: Boolean = false,
    val isCountingDown: Boolean = false,
    val nextEpisodeCountdown: Int = 10,
    val duration: Long = DURATION_UNKNOWN_MS,
    val showNextEpisodePrompt: Boolean = false,
)
