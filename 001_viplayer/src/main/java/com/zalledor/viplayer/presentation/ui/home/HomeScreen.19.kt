/*
 * Shows a channel's stream image in a banner card, with an optional watch-progress bar, and can
 * start a trailer player on top of it. The caller owns the isPlaying and playerState
 * MutableStates; the player's flows write into them, and they in turn decide whether the trailer
 * surface replaces the image. The player is built once per trailer URL. When it leaves composition
 * it is stopped, released, and both states are reset.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.core.player.VideoPlayerFactory
import com.zalledor.viplayer.core.player.VideoPlayerSurface
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import org.koin.mp.KoinPlatform

// Card content of the featured banner: stream image, watch progress bar and the trailer player on top.
@Composable
private fun ColumnScope.FeaturedBannerCardContent(
    showTrailer: Boolean,
    channel: ChannelScreenModel,
    trailerUrl: String,
    isPlaying: MutableState<Boolean>,
    playerState: MutableState<PlayerState>
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // All three conditions must hold, so the image stays visible while the player is still
        // preparing or paused.
        val showPlayer = showTrailer && isPlaying.value && playerState.value == PlayerState.READY
        // Alpha 0 hides the image but keeps it composed and laid out under the player.
        ResilientAsyncImage(channel.streamIcon, Modifier.fillMaxSize().graphicsLayer { alpha = if (showPlayer) 0f else 1f }, null, ContentScale.Crop, "FeaturedBannerItem")
        val progress = channel.progress
        if (progress != null && progress > 0) {
            // Progress is a percentage: 45 becomes 0.45, and 130 is clamped to 1.
            val progressValue = (channel.progress / 100f).coerceIn(0f, 1f)
            // This bar is hidden together with the image whenever the trailer surface shows.
            Box(modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 12.dp, vertical = 10.dp).fillMaxWidth().height(14.dp).clip(RoundedCornerShape(999.dp)).background(Color.Black.copy(alpha = 0.55f)).border(width = 1.dp, color = Color.White.copy(alpha = 0.16f), shape = RoundedCornerShape(999.dp)).graphicsLayer { alpha = if (showPlayer) 0f else 1f }) { LinearProgressIndicator(progress = { progressValue }, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(999.dp)), color = MaterialTheme.colorScheme.primary, trackColor = Color.White.copy(alpha = 0.18f), strokeCap = ProgressIndicatorDefaults.LinearStrokeCap) }
        }
        // With a blank URL no player is created, so showPlayer can only become true if the shared
        // states already read playing and READY.
        if (showTrailer && trailerUrl.isNotBlank()) {
            // Resolved once per composition; a missing Koin instance or binding yields no player.
            val videoPlayerFactory = KoinPlatform.getKoinOrNull()?.let { koin ->
                remember {
                    try {
                        // A missing VideoPlayerFactory binding throws, and the catch below turns
                        // that into null.
                        koin.scopeRegistry.rootScope.get<VideoPlayerFactory>()
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            if (videoPlayerFactory != null) {
                // Keying on trailerUrl creates a new player for each new URL; the old player is
                // released by the DisposableEffect keyed on it.
                val player = remember(trailerUrl) { videoPlayerFactory.create().apply {
                    setMedia(trailerUrl)
                    setPlayWhenReady(true)
                } }
                // Each collector is cancelled when the player changes or leaves composition.
                LaunchedEffect(player) {
                    player.isPlaying.collect { isPlaying.value = it }
                }
                LaunchedEffect(player) {
                    player.playerState.collect { playerState.value = it }
                }
                // The shared states are reset first, so showPlayer turns false and the image
                // returns before the player is stopped, cleared and released.
                DisposableEffect(player) { onDispose { isPlaying.value = false
                    playerState.value = PlayerState.IDLE
                    player.stop()
                    player.clearMedia()
                    player.setVolume(1f)
                    player.release() } }
                // The surface is composed only while showPlayer holds; otherwise the player keeps
                // running without a view.
                if (showPlayer) VideoPlayerSurface(player = player, modifier = Modifier.fillMaxSize().graphicsLayer { alpha = 1f })
            }
        }
    }
}
