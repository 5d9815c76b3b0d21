/*
 * Draws video for a player by showing the latest bitmap that FfmpegVideoPlayer publishes on
 * frameFlow, scaled to fit and centred inside a black box. Each new value on that flow recomposes
 * this function, so the picture follows the decoder frame by frame.
 */
package com.zalledor.viplayer.core.player.ffmpeg

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerRenderer

class FfmpegVideoPlayerRenderer : VideoPlayerRenderer {
    @Composable
    override fun Render(player: VideoPlayer, modifier: Modifier) {
        // A player of any other type makes the as? cast yield null, so the renderer draws an empty
        // black area and returns instead of throwing.
        val ffmpegPlayer = player as? FfmpegVideoPlayer ?: run {
            Box(modifier = modifier.background(Color.Black))
            return
        }

        // collectAsState subscribes for as long as this composable stays in the tree.
        val frame by ffmpegPlayer.frameFlow.collectAsState()

        Box(
            modifier = modifier.background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            // Until the first frame arrives the value is null, so only the black background shows.
            frame?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
