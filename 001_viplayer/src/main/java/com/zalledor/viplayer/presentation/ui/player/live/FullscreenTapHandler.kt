/*
 * Toggles fullscreen on a double tap over the player, first telling the optional controller and
 * then storing the new value in shared state.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.zalledor.viplayer.presentation.ui.components.PlayerFullscreenController

internal class FullscreenTapHandler(
    private val fullscreenController: PlayerFullscreenController?,
    private val isFullscreen: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Only double taps are handled; with a null controller only the local flag flips, for
        // example from false to true.
        detectTapGestures(
            onDoubleTap = {
                val next = !isFullscreen.value
                fullscreenController?.setFullscreen(next)
                isFullscreen.value = next
            },
        )
    }
}
