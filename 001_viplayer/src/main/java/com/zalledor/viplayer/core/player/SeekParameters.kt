/*
 * Speed-versus-accuracy hints passed to VideoPlayer.seekTo along with the target position.
 */
package com.zalledor.viplayer.core.player

enum class SeekParameters {
    EXACT,
    CLOSEST_SYNC,
    PREVIOUS_SYNC,
    NEXT_SYNC
}
