/*
 * Replacement for part of the library org.openani.mediamp (mediamp-api), which no registry here
 * serves. Written from the project's callers (core/player/mediamp), with only the members they use:
 * the player's state snapshot and the media status it carries.
 */
package org.openani.mediamp

/**
 * One snapshot of a player's state: where the media is in its life, whether playback is wanted and
 * whether it waits for data.
 */
data class PlayerState(
    val mediaStatus: MediaStatus,
    val playWhenReady: Boolean,
    val isBuffering: Boolean,
) {
    /**
     * True while the playback clock runs: media ready, playback wanted and no wait for data.
     */
    val isPlaying: Boolean get() = mediaStatus == MediaStatus.Ready && playWhenReady && !isBuffering
}

/**
 * Where the media of a player is in its life.
 */
sealed class MediaStatus {
    /** No media loaded. */
    data object Idle : MediaStatus()

    /** The media is being opened. */
    data object Opening : MediaStatus()

    /** The media is open and can play. */
    data object Ready : MediaStatus()

    /** Playback reached the end of the media. */
    data object Ended : MediaStatus()

    /** Playback failed; [error] says why. */
    data class Error(val error: Throwable) : MediaStatus()

    /** The player was closed. */
    data object Released : MediaStatus()
}
