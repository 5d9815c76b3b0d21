/*
 * Tears down the player when the effect is disposed. It detaches the lifecycle observer, reports
 * the last position and duration, clears auto-resume, then pauses and releases the player.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zalledor.viplayer.core.player.VideoPlayer

internal class PlayerDisposeEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val onProgressUpdate: ((Long, Long) -> Unit)?,
    private val player: VideoPlayer,
    private val shouldResumeWhenVisible: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Progress is reported before release, while the position and duration can still be read.
        onProgressUpdate?.invoke(player.positionMs.value, player.durationMs.value)
        shouldResumeWhenVisible.value = false
        if (player.isPlaying.value) player.pause()
        // The player is released last, so it must not be used after dispose.
        player.release()
    }
}
