/*
 * Supplies a VideoPlayerFactory whose create always returns a new FfmpegVideoPlayer and ignores
 * preferSeekableMkvExtractor.
 */
package com.zalledor.viplayer.core.player.ffmpeg

import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerFactory

/**
 * Creates [FfmpegVideoPlayer] instances.
 */
class FfmpegVideoPlayerFactory : VideoPlayerFactory {
    override fun create(preferSeekableMkvExtractor: Boolean): VideoPlayer = FfmpegVideoPlayer()
}
