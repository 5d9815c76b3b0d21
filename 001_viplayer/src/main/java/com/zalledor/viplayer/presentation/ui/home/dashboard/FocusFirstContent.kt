/*
 * Moves focus to the first requester in the map's iteration order, retrying until one accepts
 * focus or the attempts run out.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus on the first content item.
 */
internal class FocusFirstContent(
    private val contentFocusRequesters: Map<Int, FocusRequester>
) {
    suspend operator fun invoke() {
        // Bounded retries: each attempt waits one frame plus 50 ms.
        val maxAttempts = 60
        repeat(maxAttempts) {
            // The map is read again on each attempt, and an empty map or a refused request just
            // waits; 60 attempts of 50 ms each mean at least 3 s pass before it gives up silently.
            val key = contentFocusRequesters.values.firstOrNull()
            if (key != null && key.requestFocus()) return
            withFrameNanos { }
            delay(50)
        }
    }
}
