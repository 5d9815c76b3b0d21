/*
 * A pluggable composable that draws a VideoPlayer. VideoPlayerSurface resolves it from Koin.
 */
package com.zalledor.viplayer.core.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface VideoPlayerRenderer {
    @Composable
    fun Render(player: VideoPlayer, modifier: Modifier)
}
