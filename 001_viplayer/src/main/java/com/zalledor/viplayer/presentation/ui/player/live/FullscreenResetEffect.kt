/*
 * Disposal hook that switches the controller out of fullscreen when the effect leaves composition.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.zalledor.viplayer.presentation.ui.components.PlayerFullscreenController

internal class FullscreenResetEffect(
    private val fullscreenController: PlayerFullscreenController?,
    private val isFullscreenState: MutableState<Boolean>,
) : DisposableEffectResult {

    override fun dispose() {
        // It only acts when the shared state says fullscreen is on, and a null controller makes it
        // a no-op.
        if (isFullscreenState.value) {
            fullscreenController?.setFullscreen(false)
        }
    }
}
