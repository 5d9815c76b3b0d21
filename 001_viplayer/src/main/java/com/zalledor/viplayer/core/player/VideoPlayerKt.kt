/*
 * Draws a VideoPlayer through whatever VideoPlayerRenderer the Koin container holds, and falls
 * back to an empty Box when either one is missing. JvmName fixes the JVM facade class name for
 * these top-level functions.
 */
@file:JvmName("VideoPlayerKt")

package com.zalledor.viplayer.core.player

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.koin.mp.KoinPlatform

/**
 * Draws [player] via the per-platform [VideoPlayerRenderer] registered in the DI container.
 * When [player] is null or no renderer is registered, an empty [Box] renders instead.
 */
@Composable
fun VideoPlayerSurface(player: VideoPlayer?, modifier: Modifier = Modifier) {
    // The lookup runs on every recomposition, since nothing caches it with remember.
    val renderer = koinInjectOrNull()
    if (player == null || renderer == null) {
        Box(modifier)
        return
    }
    renderer.Render(player, modifier)
}

/** The platform [VideoPlayerRenderer] from DI, or null if none is registered. */
@Composable
private fun koinInjectOrNull(): VideoPlayerRenderer? =
    // getKoinOrNull() is null until Koin has been started, so probe defensively instead of throwing.
    KoinPlatform.getKoinOrNull()?.let {
        try {
            // Any failed lookup, such as no binding for VideoPlayerRenderer, becomes null instead
            // of breaking composition.
            it.scopeRegistry.rootScope.get<VideoPlayerRenderer>(VideoPlayerRenderer::class)
        } catch (e: Exception) {
            null
        }
    }
