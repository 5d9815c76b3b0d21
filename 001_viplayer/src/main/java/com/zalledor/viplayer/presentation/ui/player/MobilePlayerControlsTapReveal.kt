/*
 * Wraps detectTapGestures so that each completed tap calls markInteraction with the shared
 * visibility and time states, and suspends for as long as the pointer input scope runs.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Reveals the controls on a tap anywhere on the player surface and records it as an interaction.
 */
internal suspend fun PointerInputScope.detectTapToReveal(
    isControlsVisible: MutableState<Boolean>,
    lastInteractionTime: MutableState<Long>
) {
    detectTapGestures(onTap = {
        markInteraction(isControlsVisible, lastInteractionTime)
    })
}
