/*
 * Renders one guide channel row inside a lazy list and connects it to the shared guide state and
 * focus tracking. Each call reads the row by index, the window start from the UI state and the
 * current time. It then finds the focus requesters for this row and for its nearest navigable
 * neighbours, so that focus can jump past rows missing from navigableRows. Two remembered action
 * objects go to GuideChannelRow: one marks the row as focused, the other starts the row's channel.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

private class GuideRowItem(
    private val items: List<GuideViewModel.GuideRow>,
    private val scrollState: ScrollState,
    private val rowFocusRequesters: List<FocusRequester>,
    private val navigableRows: List<Int>,
    private val onWatchChannel: (Int) -> Unit,
    private val stateDelegate: State<GuideUiState>,
    private val nowDelegate: MutableLongState,
    private val focusedRowDelegate: MutableIntState,
) {
    @Composable
    internal operator fun invoke(scope: LazyItemScope, itemIndex: Int) {
        val row = items[itemIndex]
        val windowStart = stateDelegate.value.windowStart
        val now = nowDelegate.longValue
        // getOrNull leaves the requester null when the requester list is shorter than the item
        // list.
        val requester = rowFocusRequesters.getOrNull(itemIndex)
        // Requesters of the nearest navigable rows above and below, for moving focus between rows.
        val previousIndex = navigableRows.lastOrNull { it < itemIndex }
        val previousRequester = previousIndex?.let { rowFocusRequesters.getOrNull(it) }
        val nextIndex = navigableRows.firstOrNull { it > itemIndex }
        val nextRequester = nextIndex?.let { rowFocusRequesters.getOrNull(it) }
        // True only for the first navigable row, and false for every row when navigableRows is
        // empty.
        val isFirst = navigableRows.firstOrNull() == itemIndex
        // Keyed on the index, so the same action object is reused when this row recomposes.
        val focusAction = remember(itemIndex) { FocusRowAction(itemIndex, focusedRowDelegate) }
        // Rebuilt only when the callback or the row changes.
        val watchAction = remember(onWatchChannel, row) {
            WatchChannelAction(
                onWatchChannel = onWatchChannel,
                row = row
            )
        }
        GuideChannelRow(
            row = row,
            windowStart = windowStart,
            now = now,
            scrollState = scrollState,
            focusRequester = requester,
            previousRowFocusRequester = previousRequester,
            nextRowFocusRequester = nextRequester,
            isFirstFocusableRow = isFirst,
            onFocused = focusAction,
            onWatchChannel = watchAction
        )
    }
}
