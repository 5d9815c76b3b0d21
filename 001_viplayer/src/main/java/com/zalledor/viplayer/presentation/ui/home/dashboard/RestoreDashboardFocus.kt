/*
 * Runs once per dashboard entry on TV: it reads HomeFocusMemory's return kind and last-focused
 * section, waits a frame, asks at most one FocusRequester for focus, then sets openedOnFirstEvent
 * so later calls return at the first check.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Restores keyboard focus to the card the user last occupied on the dashboard after returning from
 * a pushed screen (e.g. a feature card focused again after opening a feature). A no-op off TV or
 * once [openedOnFirstEvent] is set; a return from a shelf or a header only marks the pass as done,
 * and no card is focused when [restoreShelf] is present.
 */
internal suspend fun restoreDashboardFocus(
    isTv: Boolean,
    restoreShelf: Pair<String, Int>?,
    hasStrip: Boolean,
    stripEntryFocus: FocusRequester,
    openedOnFirstEvent: MutableState<Boolean>,
    featureFocusRequesters: List<FocusRequester>,
    quickFocusRequesters: List<FocusRequester>,
) {
    if (!isTv || openedOnFirstEvent.value) return
    val kind = HomeFocusMemory.returnKind
    // These return kinds skip the frame wait and all focus requests but still set the flag.
    if (kind == "shelf" || kind == "header_account" || kind == "header_settings") {
        openedOnFirstEvent.value = true
        return
    }
    // Wait one frame so the focus targets are attached before requesting focus.
    withFrameNanos { }
    if (restoreShelf == null) {
        // 'sports' focuses the strip entry only when a strip exists and no sports index is
        // remembered, 'shelf' does nothing, and any other value, null included, falls back to the
        // strip entry.
        when (HomeFocusMemory.last) {
            "sports" -> if (hasStrip && HomeFocusMemory.sportsIndex == null) stripEntryFocus.requestFocus()
            "feature" -> HomeFocusMemory.featureIndex?.let { focusAt(featureFocusRequesters, it) }
            "quick" -> HomeFocusMemory.quickIndex?.let { focusAt(quickFocusRequesters, it) }
            "shelf" -> { }
            else -> if (hasStrip) stripEntryFocus.requestFocus()
        }
    }
    openedOnFirstEvent.value = true
}

/**
 * An out-of-range index, such as 5 with three requesters, is ignored, so a shorter list never
 * throws.
 */
private fun focusAt(requesters: List<FocusRequester>, index: Int) {
    if (index in requesters.indices) requesters[index].requestFocus()
}
