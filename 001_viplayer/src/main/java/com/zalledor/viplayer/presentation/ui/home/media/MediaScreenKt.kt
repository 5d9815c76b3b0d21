/*
 * Private extension helpers that unwrap or assign Compose state holders (State, MutableIntState
 * and MutableState) for the media screen's continue-watching and category rows. A row-moving
 * helper clamps a target row index, stores it in the shared focused-row state, and then scrolls
 * and requests focus inside a coroutine. A click adapter forwards channel clicks to
 * MediaViewModel, and a LazyListScope extension adds the sort menu as one list item.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.domain.model.ListSortMode
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// State readers and writers, the focus-moving helper, and the sort menu item used by
// the media screen's rows.

private fun State<List<ChannelScreenModel>>.continueWatchingValue() = value

private fun State<MediaBrowseLayout>.mediaBrowseLayoutValue() = value

private fun State<ListSortMode>.sortModeValue() = value

private fun MutableIntState.focusedRowValue() = intValue

private fun MutableIntState.setFocusedRow(value: Int) {
    intValue = value
}

// Moves the focused row by delta, scrolls it into view and then focuses it.
private fun moveRow(
    rowCount: Int,
    scope: kotlinx.coroutines.CoroutineScope,
    focusedRow: MutableIntState,
    listState: LazyListState,
    rowFocusRequesters: SnapshotStateMap<Int, androidx.compose.ui.focus.FocusRequester>,
    delta: Int
) {
    // Clamping at 0 keeps the range valid when rowCount is 0: lastRow becomes 0 instead of -1,
    // which would make coerceIn throw.
    val lastRow = (rowCount - 1).coerceAtLeast(0)
    // With 5 rows, focused row 2 and delta -5, the sum -3 clamps to 0; focused row 4 and delta +1
    // stays at 4.
    val target = (focusedRow.intValue + delta).coerceIn(0, lastRow)
    // At either edge the clamp returns the current row, so no state write, scroll or focus request
    // happens.
    if (target == focusedRow.intValue) return
    // The state is updated before the coroutine starts, so readers see the new row before the
    // scroll finishes.
    focusedRow.setFocusedRow(target)
    scope.launch {
        listState.animateScrollToItem(target)
        // animateScrollToItem suspends until the scroll ends, so this 80 ms wait begins only after
        // the target item has been scrolled to.
        delay(80)
        // getOrPut creates and stores a requester for an index that has none yet.
        rowFocusRequesters.getOrPut(target) { androidx.compose.ui.focus.FocusRequester() }.requestFocus()
    }
}

private fun State<Boolean>.continueWatchingRowIsFocused() = value

private fun State<Float>.continueWatchingAlpha() = value

private fun MutableState<ChannelScreenModel>.continueWatchingSelectedItem() = value

private fun MutableState<ChannelScreenModel>.setContinueWatchingSelectedItem(model: ChannelScreenModel) {
    value = model
}

private fun MutableIntState.continueWatchingLastFocusedIndex() = intValue

private fun MutableIntState.setContinueWatchingLastFocusedIndex(index: Int) {
    intValue = index
}

/**
 * The first and second category row items each have their own focus flag, trailer flag and alpha
 * accessors.
 */
private fun State<Boolean>.categoryRowFirstItemIsFocused() = value

private fun MutableState<Boolean>.categoryRowFirstShowTrailer() = value

private fun MutableState<Boolean>.setCategoryRowFirstShowTrailer(value: Boolean) {
    this.value = value
}

private fun State<Float>.categoryRowFirstAlpha() = value

private fun State<Boolean>.categoryRowSecondItemIsFocused() = value

private fun MutableState<Boolean>.categoryRowSecondShowTrailer() = value

private fun MutableState<Boolean>.setCategoryRowSecondShowTrailer(value: Boolean) {
    this.value = value
}

private fun State<Float>.categoryRowSecondAlpha() = value

private fun MutableState<ChannelScreenModel>.categoryRowSelectedItem() = value

private fun MutableState<ChannelScreenModel>.setCategoryRowSelectedItem(model: ChannelScreenModel) {
    value = model
}

private fun MutableIntState.categoryRowLastFocusedIndex() = intValue

private fun MutableIntState.setCategoryRowLastFocusedIndex(index: Int) {
    intValue = index
}

private fun MediaViewModel.onChannelClick(isTv: Boolean, channel: ChannelScreenModel) {
    // The second argument is the inverse of isTv, so a TV channel passes false.
    onItemClick(channel, !isTv)
}

private fun LazyListScope.sortMenuItem(
    sortMode: ListSortMode,
    onSortSelect: (ListSortMode) -> Unit
) = item {
    // The sort menu sits alone in a full-width row, pushed to the right edge with 16 dp side
    // padding.
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        ListSortMenu(sortMode, onSortSelect)
    }
}
