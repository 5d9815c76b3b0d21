/*
 * Disposal callback that detaches its player from the shared PipState when its Compose effect
 * leaves composition.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.DisposableEffectResult

import com.zalledor.viplayer.core.player.PipState
import com.zalledor.viplayer.core.player.VideoPlayer

class PipDetachEffect(
    private val player: VideoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        PipState.detach(player)
    }
}
