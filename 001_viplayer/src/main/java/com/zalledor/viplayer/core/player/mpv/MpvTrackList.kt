package com.zalledor.viplayer.core.player.mpv

import com.zalledor.viplayer.core.player.AudioTrackInfo
import com.zalledor.viplayer.core.player.TextTrackInfo

/** Audio and text tracks parsed from mpv's track-list JSON. */
internal data class MpvTrackList(
    val audio: List<AudioTrackInfo>,
    val text: List<TextTrackInfo>,
)
