/*
 * Turns pointer moves and enters into control activity: each one shows the controls and increments
 * a counter, so observers see every new event even when visibility was already true.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

internal suspend fun AwaitPointerEventScope.awaitControlActivity(
    controlsVisible: MutableState<Boolean>,
    interactions: MutableState<Int>,
) {
    // Loops until the pointer-input coroutine is cancelled, suspending in awaitPointerEvent
    // between events.
    while (true) {
        val event = awaitPointerEvent()
        if (
            event.type == PointerEventType.Move ||
            event.type == PointerEventType.Enter
        ) {
            if (!controlsVisible.value) {
                controlsVisible.value = true
            }
            interactions.value = interactions.value + 1
        }
    }
}
