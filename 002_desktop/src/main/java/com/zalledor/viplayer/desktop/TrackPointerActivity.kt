/*
 * Keeps the controls shown while the pointer moves over or enters the area, and counts each such
 * event; the loop ends only when the pointer-input coroutine is cancelled.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

internal suspend fun AwaitPointerEventScope.trackPointerActivity(
    controlsVisible: MutableState<Boolean>,
    interactions: MutableState<Int>,
) {
    while (true) {
        val event = awaitPointerEvent()
        if (event.type == PointerEventType.Move || event.type == PointerEventType.Enter) {
            if (!controlsVisible.value) controlsVisible.value = true
            // Incremented on every qualifying event, even while the controls are already visible.
            interactions.value = interactions.value + 1
        }
    }
}
