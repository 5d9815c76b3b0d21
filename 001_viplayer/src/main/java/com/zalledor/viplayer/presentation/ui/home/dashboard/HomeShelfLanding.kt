/*
 * Moves focus onto a chosen shelf item, waiting frame by frame because the item's requester may
 * not be attached until the list has laid that item out.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Scroll to the landing index when it is not the first visible item, then try
 * for up to eight frames to focus the requester attached to that exact index.
 */
private suspend fun focusLandingItem(
    landingIndex: Int,
    listState: LazyListState,
    itemFocus: List<FocusRequester>,
) {
    // The scroll is skipped when the index is already first visible, and any exception from
    // scrolling is swallowed so the focus attempts still run.
    if (landingIndex != listState.firstVisibleItemIndex) {
        runCatching { listState.scrollToItem(landingIndex) }
    }
    // Each pass waits one frame before asking, giving the scrolled item time to compose; after
    // eight failed passes it returns quietly.
    repeat(8) {
        withFrameNanos { }
        // getOrNull gives null for an out-of-range index, so a bad index just spends all eight
        // frames.
        if (itemFocus.getOrNull(landingIndex)?.requestFocus() == true) return
    }
}
