/*
 * Small receiver-scoped helpers for the home screen: they set accessibility labels through
 * semantics, set the layer alpha for the banner and its player, and release a banner video player
 * when its effect leaves composition. The dispose helper also writes to the caller's isPlaying and
 * playerState holders, so anything reading them sees a stopped, idle player afterwards.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/** Semantics for a mobile header tab. */
private fun SemanticsPropertyReceiver.setHeaderContentDescription(contentDescription: String) {
    this.contentDescription = contentDescription
}

/** Semantics for a featured banner item; falls back to a generic label when the channel has no name. */
private fun SemanticsPropertyReceiver.setChannelContentDescription(channel: ChannelScreenModel) {
    contentDescription = channel.name ?: "Media item"
}

/** Hides the layer while the player is shown; keeps it fully opaque otherwise. */
private fun GraphicsLayerScope.bannerPlayerAlphaWhenShown(showPlayer: Boolean) {
    alpha = if (showPlayer) 0f else 1f
}

/**
 * Always sets alpha to 1, whether or not the player is showing.
 */
private fun GraphicsLayerScope.bannerFullAlpha() {
    alpha = 1f
}

private fun DisposableEffectScope.bannerPlayerDisposeEffect(
    player: VideoPlayer,
    isPlaying: MutableState<Boolean>,
    playerState: MutableState<com.zalledor.viplayer.core.player.PlayerState>,
): DisposableEffectResult = onDispose {
    // Cleanup runs before the state is reset, so the player is already released when playerState
    // becomes Idle.
    player.cleanup()
    isPlaying.value = false
    playerState.value = com.zalledor.viplayer.core.player.PlayerState.Idle
}
