/*
 * Splits the backend contract into commands the video player issues and queries it reads back,
 * while push updates from the backend go through the listener field, which may be null.
 */
package com.zalledor.viplayer.core.player

/**
 * Contract for a platform player backend, driven by the video player and
 * reporting back through its [listener].
 */
interface PlayerBridge {
    var listener: PlayerBridgeListener?

    fun prepare(url: String, isLive: Boolean, startPositionMs: Long)

    fun play()

    fun pause()

    fun setVolume(volume: Float)

    fun setRate(rate: Float)

    fun seekTo(positionMs: Long)

    fun currentPositionMs(): Long

    fun durationMs(): Long

    fun isPlaying(): Boolean

    fun hasVideoTrack(): Boolean

    fun audioTrackCount(): Int

    /**
     * Track lookups are by index, paired with the matching count, and a name may be null.
     */
    fun audioTrackName(index: Int): String?

    fun selectedAudioTrackIndex(): Int

    fun selectAudioTrack(index: Int)

    fun textTrackCount(): Int

    fun textTrackName(index: Int): String?

    fun selectedTextTrackIndex(): Int

    fun selectTextTrack(index: Int)

    /**
     * Typed as Any? so the contract stays platform-neutral; each backend decides what output
     * object it accepts.
     */
    fun attachOutput(output: Any?)

    fun release()
}
