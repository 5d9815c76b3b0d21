/*
 * Handles one press, drag and release on a seek bar, mapping the pointer's x position onto a track
 * inset by the thumb radius on each side. The callbacks and duration arrive as State, so the
 * latest values are read on every event. Calls run in a fixed order: seeking starts, the press is
 * previewed, each change is previewed and seeked, a final seek happens if needed, then seeking
 * ends.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.Dp

/**
 * Press and drag to scrub: each new position is previewed on [currentOnPreview] and seeked on
 * [currentOnSeek] while held; on release the final position is seeked if it was not already.
 */
internal suspend fun AwaitPointerEventScope.trackSeekBarDrag(
    thumbRadius: Dp,
    currentOnInteraction: State<() -> Unit>,
    currentOnSeekingStateChange: State<(Boolean) -> Unit>,
    isRtl: Boolean,
    currentDuration: State<Long>,
    currentOnPreview: State<(Long) -> Unit>,
    currentOnSeek: State<(Long) -> Unit>
) {
    val down = awaitFirstDown(requireUnconsumed = true)
    down.consume()
    val fullWidth = size.width.toFloat()
    // A bar with no width has nothing to map, so the press is consumed and no callbacks fire.
    if (fullWidth <= 0f) return

    val trackPadPx = thumbRadius.toPx()
    val minX = trackPadPx
    // Keeps the span at least 1 px, so positionAt never divides by zero on a bar narrower than two
    // thumb radii.
    val maxX = (fullWidth - trackPadPx).coerceAtLeast(minX + 1f)

    fun positionAt(xPx: Float): Long {
        val durationMs = currentDuration.value
        if (durationMs <= 0) return 0L
        // With width 300 and radius 10 the track runs from 10 to 290, so x = 80 gives 0.25: 15000
        // ms of a 60000 ms duration in LTR and 45000 in RTL.
        val fraction = ((xPx - minX) / (maxX - minX)).coerceIn(0f, 1f)
        val visualAdjusted = if (isRtl) 1f - fraction else fraction
        return (visualAdjusted * durationMs).toLong().coerceIn(0, durationMs)
    }

    // Pressing counts as interaction, and seeking begins with a first preview at the press point.
    currentOnInteraction.value()
    currentOnSeekingStateChange.value(true)
    var dragged = positionAt(down.position.x)
    currentOnPreview.value(dragged)
    var lastSeek: Long? = null

    while (true) {
        val event = awaitPointerEvent()
        // Only follow the pointer that started this press.
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        val target = positionAt(change.position.x)
        if (target != dragged) {
            dragged = target
            currentOnPreview.value(dragged)
            if (lastSeek == null || target != lastSeek) {
                lastSeek = target
                currentOnSeek.value(target)
            }
            currentOnInteraction.value()
        }
        // The position is read before the release check, so the point where the pointer lifts is
        // still previewed and seeked.
        val isUp = !change.pressed
        change.consume()
        if (isUp) break
    }

    // Commit the final position unless the drag already seeked to it.
    if (lastSeek == null || dragged != lastSeek) {
        currentOnSeek.value(dragged)
    }
    currentOnSeekingStateChange.value(false)
}
