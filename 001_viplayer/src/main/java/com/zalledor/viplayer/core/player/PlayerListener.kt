/*
 * Every callback has an empty default body, so implementers override only the events they need.
 */
package com.zalledor.viplayer.core.player

interface PlayerListener {
    fun onPlaybackStateChanged(state: PlayerState) {}

    fun onPlayerError(error: PlayerError) {}

    /**
     * Delivers full AudioTrackInfo lists, unlike the bridge callback, which reports only counts.
     */
    fun onTracksChanged(audioTracks: List<AudioTrackInfo>) {}

    fun onNoSupportedTracks() {}

    fun onIsPlayingChanged(isPlaying: Boolean) {}

    /**
     * The player's requested play/pause state, as distinct from [onIsPlayingChanged]
     * (whether it is actually playing).
     */
    fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}

    fun onRenderedFirstFrame() {}

    fun onPlaybackSuppressionReasonChanged(reason: Int) {}
}
