/*
 * Renders one category row: a title, a horizontally scrolling list of paged channels, and an info
 * panel for whichever channel is selected. The channel flow is created once per category id and
 * collected into lazy paging items, whose loaded count sizes a list of per-card focus requesters.
 * On TV the row intercepts UP/DOWN key presses and reports them through onUpFromTopRow or
 * onMoveRow. Left/right keys pass through to the cards. The TV and touch layouts share one list
 * state and one selected-item state, and the panel below reads that selected item.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.home.ShowInfo
import com.zalledor.viplayer.presentation.ui.home.categoryTitle
import com.zalledor.viplayer.util.TvPivotBringIntoViewSpec
import kotlinx.coroutines.flow.Flow

// Builds the row for a category: its title, a D-pad driven channel list on TV
// or a touch layout otherwise, and the info panel for the selected channel.
@Composable
fun CategoryWithChannelsRow(
    category: CategoryModel,
    isTv: Boolean,
    requestDetail: (model: ChannelScreenModel) -> Unit,
    pagedChannelsForCategory: (categoryId: Int) -> Flow<PagingData<ChannelScreenModel>>,
    callback: (model: ChannelScreenModel) -> Unit,
    isTopRow: Boolean = false,
    topRowFocusRequester: FocusRequester? = remember { FocusRequester() },
    onUpFromTopRow: () -> Unit = {},
    // Cross-row (vertical) navigation; defaults make these optional for any caller.
    rowIndex: Int = 0,
    rowFocusRequester: FocusRequester? = null,
    onRowFocused: () -> Unit = {},
    onMoveRow: (Int) -> Unit = {}
) {
    // Keep rowState at the top level to preserve its state
    val rowState = rememberLazyListState()

    // Plain remember, not saveable, so the selection resets to null whenever this row leaves
    // composition; null hides the info panel.
    val selectedItem = remember { mutableStateOf<ChannelScreenModel?>(null) }

    // ── Shared sizing for TV and touch ──
    val itemHeight = 210.dp
    val itemWidth = itemHeight * 16 / 9
    // Dp times and div work on floats, so 210 × 2 = 420, and 420 / 3 = exactly 140.dp.
    val collapsedWidth = itemHeight * 2 / 3 // ~140.dp

    // Remembered per category so the flow stays stable across recompositions
    val channelsFlow = remember(category.id) { pagedChannelsForCategory(category.id) }
    // itemCount here counts only the items paging has loaded so far, so it grows as later pages
    // arrive.
    val channelsPagingItems: LazyPagingItems<ChannelScreenModel> = channelsFlow.collectAsLazyPagingItems()

    // One FocusRequester per item, rebuilt when itemCount changes
    val itemCount = channelsPagingItems.itemCount
    // Keyed on itemCount, so each newly loaded page (say 20 items becoming 40) builds an entirely
    // new list of requesters instead of extending the old one.
    val focusRequesters = remember(itemCount) {
        List(itemCount) { FocusRequester() }
    }

    // Vertical (cross-row) D-pad navigation: a row-level focus target so UP/DOWN can land
    // on adjacent rows, and the last focused card index so it survives recompositions.
    val localRowFocusRequester = remember { FocusRequester() }
    // A requester supplied by the caller takes priority, so whoever holds it can target this row;
    // otherwise the row-local one is used.
    val rowFocusRequester = rowFocusRequester ?: localRowFocusRequester
    // Saved state survives configuration changes and process recreation, starting at the first
    // card.
    val lastFocusedIndex = rememberSaveable { mutableIntStateOf(0) }
    // The zero-count branch is needed because coerceIn(0, -1) would throw; otherwise a saved index
    // of 15 with only 10 loaded items becomes 9.
    val defaultFocusIndex = if (itemCount <= 0) 0
        else lastFocusedIndexOf(lastFocusedIndex).coerceIn(0, itemCount - 1)

    // UP/DOWN is intercepted at the row container: DOWN -> adjacent row,
    // UP -> sidebar / previous row. Horizontal keys are left untouched so in-row focus keeps working.
    val rowModifier = Modifier
        .padding(16.dp)
        .animateContentSize()
        .let { base ->
            if (!isTv) base
            else base.onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Preview handlers run parent-first, so returning true here keeps vertical keys
                // from ever reaching the cards, while false lets them handle horizontal keys.
                when (event.key) {
                    // The top row is decided by rowIndex, not by isTopRow.
                    Key.DirectionUp -> {
                        // Top row -> hand focus to the sidebar; any other row -> previous row.
                        if (rowIndex == 0) onUpFromTopRow() else onMoveRow(-1)
                        // The press is consumed even when it goes to the sidebar, so no card also
                        // reacts to it.
                        true
                    }
                    Key.DirectionDown -> {
                        // The row does not know how many rows exist, so the last row still sends
                        // +1; keeping the index in range is left to onMoveRow.
                        onMoveRow(1)
                        true
                    }
                    else -> false
                }
            }
        }

    Column(
        modifier = rowModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = categoryTitle(category),
            fontSize = 20.sp,
        )

        if (isTv) {
            // TV: horizontal row driven by D-pad focus, with a custom
            // bring-into-view spec for focus-follow scrolling.
            CompositionLocalProvider(
                LocalBringIntoViewSpec provides TvPivotBringIntoViewSpec(0.1f)
            ) {
                // The TV content gets the remembered focus index, per-card requesters and the same
                // selectedItem state that the panel below reads.
                tvRowContent(
                    itemHeight = itemHeight,
                    rowFocusRequester = rowFocusRequester,
                    onRowFocused = onRowFocused,
                    rowState = rowState,
                    defaultFocusIndex = defaultFocusIndex,
                    itemCount = itemCount,
                    focusRequesters = focusRequesters,
                    topRowFocusRequester = topRowFocusRequester,
                    channelsPagingItems = channelsPagingItems,
                    lastFocusedIndex = lastFocusedIndex,
                    isTopRow = isTopRow,
                    callback = callback,
                    requestDetail = requestDetail,
                    selectedItem = selectedItem,
                    collapsedWidth = collapsedWidth
                )
            }
        } else {
            // TOUCH: layout sized from the available width.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The touch layout gets no focus requesters or saved index; vertical key handling
                // exists only in the TV branch.
                touchRowContent(
                    rowState = rowState,
                    channelsPagingItems = channelsPagingItems,
                    callback = callback,
                    requestDetail = requestDetail,
                    selectedItem = selectedItem
                )
            }
        }

        // show the single info panel under the row
        selectedChannelOf(selectedItem)?.let { item ->
            ShowInfo(item)
        }
    }
}
