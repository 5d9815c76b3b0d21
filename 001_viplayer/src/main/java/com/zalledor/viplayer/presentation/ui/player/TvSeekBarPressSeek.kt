/*
 * Seeks straight to any pressed point on the bar and then consumes the press. It runs in the
 * Initial pass for the life of the scope, and the duration stays fixed from the start of the loop.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType

/**
 * Watches presses in the [PointerEventPass.Initial] pass and jumps straight to the pressed
 * position on the seek bar, consuming the press.
 */
internal suspend fun AwaitPointerEventScope.trackTvSeekPress(
    clampedDuration: Long,
    onSeek: (Long) -> Unit
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        if (event.type == PointerEventType.Press) {
            val change = event.changes.firstOrNull() ?: continue
            if (!change.pressed) continue
            val width = size.width
            if (width <= 0 || clampedDuration <= 0L) continue
            // There is no thumb inset here, so half the width of a 60000 ms bar seeks to 30000.
            val frac = (change.position.x / width).coerceIn(0f, 1f)
            val targetMs = (frac * clampedDuration).toLong()
            onSeek(targetMs)
            change.consume()
        }
    }
}
