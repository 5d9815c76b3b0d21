/*
 * Turns mouse movement into overlay reveals, throttled so that steady motion does not flood state
 * writes. lastReveal carries the last reveal time between events. Each accepted move sets the
 * overlay visible and increments overlayInteractionVersion, so observers see a new value even when
 * visibility was already true.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlin.jvm.internal.Ref
import kotlin.time.Clock

internal suspend fun AwaitPointerEventScope.revealOverlayOnPointerMove(
    lastReveal: Ref.LongRef,
    isOverlayVisible: MutableState<Boolean>,
    overlayInteractionVersion: MutableState<Int>,
) {
    // The loop never returns on its own; it ends only when the enclosing coroutine is cancelled.
    while (true) {
        // The Initial pass sees events before children, and nothing is consumed, so child handlers
        // still receive the moves.
        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
        // Only the first change is checked; touch and stylus moves are ignored.
        if (event.type == PointerEventType.Move && event.changes.firstOrNull()?.type == PointerType.Mouse) {
            val now = Clock.System.now().toEpochMilliseconds()
            // Reveal the overlay at most once every 120 ms of mouse movement.
            if (now - lastReveal.element >= 120L) {
                lastReveal.element = now
                isOverlayVisible.value = true
                overlayInteractionVersion.value = overlayInteractionVersion.value + 1
            }
        }
    }
}
