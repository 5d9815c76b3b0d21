/*
 * Chooses a scroll distance that places the requested item's leading edge at a fixed fraction of
 * the viewport, wherever the item currently is.
 */
package com.zalledor.viplayer.util

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * A custom [BringIntoViewSpec] that pins the focused item as the "pivot" point of scrolling.
 * It forces a scroll as soon as the item is focused, regardless of its current position,
 * placing it at a specific fixed fraction of the viewport (e.g., 10% from the start of the container).
 */
@OptIn(ExperimentalFoundationApi::class)
class TvPivotBringIntoViewSpec(
    private val parentFraction: Float = 0.1f
) : BringIntoViewSpec {

    override fun calculateScrollDistance(
        offset: Float,
        size: Float,
        containerSize: Float
    ): Float {
        // Position the item at parentFraction of the container from the leading edge.
        val targetOffset = containerSize * parentFraction
        // With containerSize 1000 and the default 0.1, the target is 100. An item at offset 350
        // scrolls 250, and one at 50 scrolls back 50. The item size is not used.
        return offset - targetOffset
    }
}
