/*
 * Turns mouse movement into an interaction by calling markInteraction, reading every pointer event
 * in the Initial pass before child handlers see it. Touch input, pen input and non-move events are
 * skipped. The throttle timestamp lives in the caller's lastRevealAt, so it carries over if this
 * loop is restarted.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlin.jvm.internal.Ref
import kotlin.time.Clock

/**
 * Reveals the controls when the mouse moves over the player, at most once every 150 ms
 * of [PointerEventType.Move] events.
 */
internal suspend fun AwaitPointerEventScope.trackMouseReveal(
    lastRevealAt: Ref.LongRef,
    isControlsVisible: MutableState<Boolean>,
    lastInteractionTime: MutableState<Long>
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        if (event.type != PointerEventType.Move) continue
        if (event.changes.firstOrNull()?.type != PointerType.Mouse) continue
        val now = Clock.System.now().toEpochMilliseconds()
        // For example, with the last reveal at 1000 ms, a move at 1100 is skipped and a move at
        // 1150 updates the stamp and reveals.
        if (now - lastRevealAt.element < 150L) continue
        lastRevealAt.element = now
        markInteraction(isControlsVisible, lastInteractionTime)
    }
}
