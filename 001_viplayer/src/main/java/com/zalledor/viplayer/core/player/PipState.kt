/*
 * Holds app-wide picture-in-picture state as Compose snapshot state, so UI that reads active,
 * player or currentPlayer recomposes when they change. Players register through attach and detach,
 * toggle or activateCurrent enter PiP, and close leaves it. The private fields sourcePlayer,
 * pipPlayer and sourceWasPlaying only matter between an activate and the next close, which clears
 * them.
 */
package com.zalledor.viplayer.core.player

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Picture-in-picture state. Activating pauses the source player and, when a
 * [factory] is set and the source has a media id, plays the same media in a
 * fresh player; closing releases that player and restores the source's
 * position and play state.
 */
object PipState {
    var active: Boolean by mutableStateOf(false)
        private set

    // The player the UI should render while PiP is on.
    var player: VideoPlayer? by mutableStateOf(null)
        private set

    /** The most recently bound player, registered by [attach] and used by [activateCurrent]. */
    var currentPlayer: VideoPlayer? by mutableStateOf(null)
        private set

    /** Builds the second (PiP) player. */
    var factory: VideoPlayerFactory? = null

    /**
     * Set by activate and cleared by close; detach compares against it by identity so PiP closes
     * when its source goes away.
     */
    private var sourcePlayer: VideoPlayer? = null
    private var pipPlayer: VideoPlayer? = null
    /**
     * Captured before the pause, so close can restore the earlier request: a source that was
     * paused before PiP stays paused afterwards.
     */
    private var sourceWasPlaying = false

    /** Registers the currently bound player. */
    fun attach(videoPlayer: VideoPlayer) {
        currentPlayer = videoPlayer
    }

    /** Unregisters [videoPlayer]; closes PiP if it was the source. */
    fun detach(videoPlayer: VideoPlayer) {
        // The check is by identity, so only the exact registered instance is cleared.
        if (currentPlayer === videoPlayer) currentPlayer = null
        if (sourcePlayer === videoPlayer) {
            // The source player is going away — close PiP too.
            close()
        }
    }

    fun toggle(videoPlayer: VideoPlayer?) {
        // While PiP is on, the argument is ignored and PiP closes; while it is off, a null player
        // does nothing.
        if (active) close() else videoPlayer?.let { activate(it) }
    }

    /**
     * Activates PiP using whichever player [attach] last registered, for callers
     * that don't have a [VideoPlayer] reference themselves.
     */
    fun activateCurrent() {
        val registered = currentPlayer ?: return
        activate(registered)
    }

    private fun activate(videoPlayer: VideoPlayer) {
        // Stops a second activation from overwriting sourcePlayer and sourceWasPlaying while PiP
        // is already on.
        if (active) return
        sourcePlayer = videoPlayer
        sourceWasPlaying = videoPlayer.isPlaying.value
        videoPlayer.pause()
        val pip = factory?.create(false)
        val url = videoPlayer.currentMediaId
        if (pip != null && url != null) {
            // The PiP player starts where the source was paused, so a source at 90000 ms opens
            // there.
            pip.setMedia(url, videoPlayer.positionMs.value)
            pip.setPlayWhenReady(true)
            pipPlayer = pip
            player = pip
            active = true
        } else {
            // In this fallback any created player is released and the paused source itself is
            // rendered; pipPlayer stays null, so close later resumes from the source's own
            // position.
            pip?.release()
            player = videoPlayer
            active = true
        }
    }

    /** Closes PiP and restores the source player's position and play state. */
    fun close() {
        if (!active) return
        val pip = pipPlayer
        val source = sourcePlayer
        // Resume the source where PiP left off, falling back to the source's own position.
        val position = pip?.positionMs?.value ?: source?.positionMs?.value
        pip?.release()
        pipPlayer = null
        player = null
        active = false
        if (source != null) {
            // A null or zero position skips the seek and leaves the source where it is.
            if (position != null && position > 0) source.seekTo(position)
            source.setPlayWhenReady(sourceWasPlaying)
        }
        sourcePlayer = null
        sourceWasPlaying = false
    }
}
