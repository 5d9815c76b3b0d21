/*
 * Coarse playback lifecycle states that a VideoPlayer publishes through its state flow.
 */
package com.zalledor.viplayer.core.player

enum class PlayerState {
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
