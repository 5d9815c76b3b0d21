/*
 * Supplies VLC-backed players: each create call returns a new VlcVideoPlayer and ignores
 * preferSeekableMkvExtractor.
 */
package com.zalledor.viplayer.core.player.vlc

import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerFactory

class VlcVideoPlayerFactory : VideoPlayerFactory {
    override fun create(preferSeekableMkvExtractor: Boolean): VideoPlayer = VlcVideoPlayer()
}
