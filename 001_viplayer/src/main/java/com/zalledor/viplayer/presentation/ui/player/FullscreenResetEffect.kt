/*
 * Disposal callback for a Compose DisposableEffect. When the effect leaves composition while the
 * fullscreen state is true, it asks the controller, if one is present, to leave fullscreen.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.zalledor.viplayer.presentation.ui.components.PlayerFullscreenController

class FullscreenResetEffect(
    private val fullscreenController: PlayerFullscreenController?,
    private val isFullscreenState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // The check skips a redundant controller call when fullscreen is already off.
        if (isFullscreenState.value) {
            fullscreenController?.setFullscreen(false)
        }
    }
}
