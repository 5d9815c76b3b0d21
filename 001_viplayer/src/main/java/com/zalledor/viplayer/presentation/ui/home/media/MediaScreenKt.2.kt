/*
 * Builds the media home screen as one vertical lazy list: a sort header, an optional
 * continue-watching row, then one row per category loaded from paging. Each content row gets a
 * sequential row index, with the header not counted. Each row also gets a FocusRequester cached by
 * that index in a shared map. Row callbacks write the focused row into a shared MutableIntState,
 * and rowLoader reads the same map to scroll to a row and focus it. The row whose index equals
 * topVisibleItemIndex is treated as the top row and receives the shared top-row requester and the
 * up-navigation callback.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.zalledor.viplayer.domain.model.ListSortMode
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Callback that moves focus to the given row, scrolling it into view first.
@Composable
private fun rowLoader(
    rowCount: Int,
    scope: CoroutineScope,
    listState: LazyListState,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    focusedRow: MutableIntState
): (Int) -> Unit {
    // The lambda is rebuilt only when rowCount, scope or listState change; focusedRow and
    // rowFocusRequesters are not keys, so it keeps the instances it first captured.
    return remember(rowCount, scope, listState) {
        { targetRow: Int ->
            focusedRow.intValue = targetRow
            scope.launch {
                // focusedRow is already set before this check, so an out-of-range target is
                // recorded but not scrolled or focused; with rowCount 5, target 5 or -1 stops
                // here.
                if (targetRow !in 0 until rowCount) return@launch
                listState.animateScrollToItem(targetRow)
                // Waiting one frame gives the scrolled-in row a chance to compose and register its
                // requester before focus is requested.
                withFrameNanos { }
                // If the target row has never been composed, no requester is in the map and
                // nothing gets focus.
                rowFocusRequesters[targetRow]?.requestFocus()
            }
            // The explicit Unit makes the lambda return Unit instead of the Job from launch.
            Unit
        }
    }
}

@Composable
private fun LazyItemScope.continueWatchingItem(
    continueWatching: List<ChannelModel>,
    isTv: Boolean,
    onChannelSelected: (ChannelModel) -> Unit,
    rowIndex: Int,
    topVisibleItemIndex: Int,
    topRowFocusRequester: FocusRequester,
    onUpFromTopRow: () -> Unit,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    rowCount: Int,
    scope: kotlinx.coroutines.CoroutineScope,
    listState: LazyListState,
    focusedRow: MutableIntState
) {
    // Only the row whose index equals topVisibleItemIndex gets top-row handling.
    val isTopRow = rowIndex == topVisibleItemIndex
    // getOrPut keeps one requester per row index across recompositions; rowLoader looks rows up by
    // the same index.
    val rowFocusRequester = rowFocusRequesters.getOrPut(rowIndex) { FocusRequester() }
    // The focus callback is remembered per row index and records this row as the focused one.
    val onRowFocused = remember(rowIndex) { { focusedRow.intValue = rowIndex; Unit } }
    val onRequestRowFocus = rowLoader(rowCount, scope, listState, rowFocusRequesters, focusedRow)
    ContinueWatchingRow(
        uiState = continueWatching,
        isTv = isTv,
        onChannelSelected = onChannelSelected,
        isTopRow = isTopRow,
        topRowFocusRequester = topRowFocusRequester,
        onUpFromTopRow = onUpFromTopRow,
        rowIndex = rowIndex,
        rowFocusRequester = rowFocusRequester,
        onRowFocused = onRowFocused,
        onRequestRowFocus = onRequestRowFocus
    )
}

@Composable
private fun LazyItemScope.categoryItem(
    category: CategoryModel,
    isTv: Boolean,
    onLongPress: (ChannelModel) -> Unit,
    channelsFlowProvider: (String) -> Flow<PagingData<ChannelModel>>,
    onChannelSelected: (ChannelModel) -> Unit,
    rowIndex: Int,
    topVisibleItemIndex: Int,
    topRowFocusRequester: FocusRequester,
    onUpFromTopRow: () -> Unit,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    rowCount: Int,
    scope: kotlinx.coroutines.CoroutineScope,
    listState: LazyListState,
    focusedRow: MutableIntState
) {
    // The wiring matches the continue-watching row, with the category and the paging callbacks
    // passed through.
    val isTopRow = rowIndex == topVisibleItemIndex
    val rowFocusRequester = rowFocusRequesters.getOrPut(rowIndex) { FocusRequester() }
    val onRowFocused = remember(rowIndex) { { focusedRow.intValue = rowIndex; Unit } }
    val onRequestRowFocus = rowLoader(rowCount, scope, listState, rowFocusRequesters, focusedRow)
    CategoryWithChannelsRow(
        category = category,
        isTv = isTv,
        onLongPress = onLongPress,
        channelsFlowProvider = channelsFlowProvider,
        onChannelSelected = onChannelSelected,
        isTopRow = isTopRow,
        topRowFocusRequester = topRowFocusRequester,
        onUpFromTopRow = onUpFromTopRow,
        rowIndex = rowIndex,
        rowFocusRequester = rowFocusRequester,
        onRowFocused = onRowFocused,
        onRequestRowFocus = onRequestRowFocus
    )
}

@Composable
private fun MediaScreenStatelessContent(
    listState: LazyListState,
    sortMode: ListSortMode,
    onSortSelect: (ListSortMode) -> Unit,
    onUpFromTopRow: () -> Unit,
    continueWatching: List<ChannelModel>,
    isTv: Boolean,
    onChannelSelected: (ChannelModel) -> Unit,
    topVisibleItemIndex: Int,
    topRowFocusRequester: FocusRequester,
    rowCount: Int,
    scope: CoroutineScope,
    mediaGroups: LazyPagingItems<CategoryModel>,
    onLongPress: (ChannelModel) -> Unit,
    channelsFlowProvider: (String) -> Flow<PagingData<ChannelModel>>,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    focusedRow: MutableIntState
) {
    // The sort header is always list item 0, so list positions run one ahead of row indices.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only content rows are counted. With continue-watching shown, it is row 0 and categories
        // start at 1; otherwise the first category is row 0.
        var rowIndex = 0

        item(key = "sort-header") {
            SortHeader(
                currentMode = sortMode,
                onModeSelect = onSortSelect
            )
        }

        if (continueWatching.isNotEmpty()) {
            // The index is copied because the item lambda runs later, after rowIndex has kept
            // increasing.
            val currentRowIndex = rowIndex
            item {
                continueWatchingItem(
                    continueWatching, isTv, onChannelSelected, currentRowIndex,
                    topVisibleItemIndex, topRowFocusRequester, onUpFromTopRow, rowFocusRequesters,
                    rowCount, scope, listState, focusedRow
                )
            }
            rowIndex++
        }

        val groupsCount = mediaGroups.itemCount
        for (i in 0 until groupsCount) {
            // Reading an item from LazyPagingItems can trigger a page load. Null placeholders are
            // skipped without using a row index: if position 1 is null and continue-watching is
            // absent, position 2 becomes row 1.
            val category = mediaGroups[i] ?: continue
            val currentRowIndex = rowIndex
            item {
                categoryItem(
                    category, isTv, onLongPress, channelsFlowProvider, onChannelSelected,
                    currentRowIndex, topVisibleItemIndex, topRowFocusRequester, onUpFromTopRow,
                    rowFocusRequesters, rowCount, scope, listState, focusedRow
                )
            }
            rowIndex++
        }
    }
}
