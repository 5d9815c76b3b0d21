/*
 * Holds a display title together with one audio track.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import com.zalledor.viplayer.core.player.AudioTrackInfo

private data class TrackChoice(
    val title: String,
    val track: AudioTrackInfo,
)
