/*
 * Receives backend updates as primitive values: state as a raw Int, position paired with duration,
 * track counts without track details, and error kinds as Int codes with an optional detail string.
 */
package com.zalledor.viplayer.core.player

/**
 * Callbacks a [PlayerBridge] fires about playback state, position, tracks and errors.
 */
interface PlayerBridgeListener {
    fun onStateChanged(state: Int)

    fun onPositionChanged(
        positionMs: Long,
        durationMs: Long,
    )

    fun onIsPlayingChanged(isPlaying: Boolean)

    fun onPlayWhenReadyChanged(playWhenReady: Boolean)

    fun onTracksChanged(
        audioTrackCount: Int,
        textTrackCount: Int,
    )

    fun onFirstFrameRendered()

    /** [kind] is one of the [PlayerBridgeError] constants. */
    fun onError(
        kind: Int,
        detail: String?,
    )
}
