/*
 * Builds a new MediampVideoPlayer on every call, and preferSeekableMkvExtractor has no effect on
 * the result.
 */
package com.zalledor.viplayer.core.player.mediamp

import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerFactory

class MediampVideoPlayerFactory : VideoPlayerFactory {
    override fun create(preferSeekableMkvExtractor: Boolean): VideoPlayer {
        return MediampVideoPlayer()
    }
}
