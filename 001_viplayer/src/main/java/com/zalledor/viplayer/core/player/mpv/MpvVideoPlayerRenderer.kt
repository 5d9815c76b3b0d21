/*
 * Draws an MpvVideoPlayer's latest frame in Compose by collecting its frame flow as state, so
 * every new bitmap triggers recomposition and is shown fitted inside a black box.
 */
package com.zalledor.viplayer.core.player.mpv

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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

class MpvVideoPlayerRenderer : VideoPlayerRenderer {

    @Composable
    override fun Render(player: VideoPlayer, modifier: Modifier) {
        // Any other VideoPlayer gets only an empty black box, and the early return skips
        // collecting frames.
        val mpv = player as? MpvVideoPlayer ?: run {
            Box(modifier.background(Color.Black))
            return
        }
        val frame by mpv.frame.collectAsState()
        Box(
            modifier = modifier.background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // A null frame leaves just the black background; with ContentScale.Fit, a 16:9 frame
            // in a square box keeps black bars above and below.
            frame?.let { bitmap ->
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
