/*
 * Polls the requester map once per frame plus 50 ms, so a lazily composed item has time to attach
 * before focus is requested.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Retries until the saved item's requester is attached and takes focus, then clears the saved entry.
private suspend fun restoreLastContentFocus(
    contentType: Int,
    contentFocusRequesters: Map<Int, FocusRequester>,
    id: Int?,
) {
    repeat(100) {
        val fr = contentFocusRequesters[
            id,
        ]
        if (fr != null && fr.requestFocus()) {
            BrowseFocusMemory.consume(contentType)
            return
        }
        withFrameNanos {
        }
        delay(50)
    }
    // After 100 failed tries, about five seconds of delays alone, the saved entry is still
    // consumed.
    BrowseFocusMemory.consume(contentType)
}
