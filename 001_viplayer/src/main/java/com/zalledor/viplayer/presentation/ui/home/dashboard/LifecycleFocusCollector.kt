/*
 * On TV, each RESUMED state collected restores focus to the content item whose id is in
 * lastFocusedContentId, trying once per frame for up to 12 frames; other states, non-TV devices
 * and a null id are ignored.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns focus to the last focused content item when the screen reaches the RESUMED state on TV.
 * Retries over several frames until the item accepts focus.
 */
internal class LifecycleFocusCollector(
    private val isTv: Boolean,
    private val lastFocusedContentId: MutableState<Int?>,
    private val contentFocusRequesters: Map<Int, FocusRequester>
) : FlowCollector<Lifecycle.State> {
    override suspend fun emit(value: Lifecycle.State) {
        if (value != Lifecycle.State.RESUMED || !isTv) return
        val keyId = lastFocusedContentId.value ?: return

        // Retry for up to 12 frames
        repeat(12) {
            // The requester is looked up again on every attempt, so one added to the map in a
            // later frame is still used.
            val requester = contentFocusRequesters[keyId]
            if (requester != null && requester.requestFocus()) {
                return
            }
            withFrameNanos { /* one frame */ }
        }
    }
}
