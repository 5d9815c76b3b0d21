/*
 * Builds a new MpvVideoPlayer on every call, whatever the preferSeekableMkvExtractor flag is.
 */
package com.zalledor.viplayer.core.player.mpv

import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerFactory

class MpvVideoPlayerFactory : VideoPlayerFactory {
    override fun create(preferSeekableMkvExtractor: Boolean): VideoPlayer = MpvVideoPlayer()
}
