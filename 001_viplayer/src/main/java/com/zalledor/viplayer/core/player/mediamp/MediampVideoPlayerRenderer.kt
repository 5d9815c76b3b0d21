/*
 * Shows a MediampVideoPlayer's video by passing its player to the MPV-backed compose surface,
 * which fills the bounds of the given modifier. Any other player type gets an empty black box
 * instead.
 */
package com.zalledor.viplayer.core.player.mediamp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerRenderer

import org.openani.mediamp.mpv.compose.MpvMediampPlayerSurface

class MediampVideoPlayerRenderer : VideoPlayerRenderer {
    @Composable
    override fun Render(player: VideoPlayer, modifier: Modifier) {
        // A failed as? cast yields null, so a mismatched player draws black and returns early
        // instead of throwing.
        val mediampPlayer = player as? MediampVideoPlayer ?: run {
            Box(modifier = modifier.background(Color.Black))
            return
        }
        // Use MPV's surface for video rendering
        MpvMediampPlayerSurface(mediampPlayer.player, modifier = modifier.fillMaxSize())
    }
}
