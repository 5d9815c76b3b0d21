/*
 * Builds one focusable poster card in a lazy grid for a given index and shares a per-id
 * FocusRequester map with the other items. Each call reads the grid's current layout to decide
 * whether the item sits in the leftmost visible column. Only those items redirect left focus to
 * leftFocusRequester. Every item reports clicks through onContentClick and focus gains through
 * onContentFocused.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * Defines the content for each channel item inside a scrollable grid.
 * 
 * It handles:
 * - Dynamic Focus: Using the visible items' layout offsets to find the first column.
 * - Left focus: Mapping left focus movement to [leftFocusRequester] ONLY for the first column of items.
 * - Detection: Triggering [onContentFocused] when an item gains focus.
 */
class ChannelGridItemContent(
    private val items: List<ChannelScreenModel>,
    private val focusRequesters: MutableMap<Int, FocusRequester>,
    private val gridState: LazyGridState,
    private val onContentClick: (ChannelScreenModel) -> Unit,
    private val leftFocusRequester: FocusRequester?,
    private val onContentFocused: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        val focusId = item.streamId ?: index
        // The key is streamId, or the index when streamId is null. getOrPut keeps one requester
        // per id across recompositions.
        val requester = focusRequesters.getOrPut(focusId) { FocusRequester() }
        
        // An item is in the first column when its x offset equals the smallest x among the visible items
        val layoutInfo = gridState.layoutInfo
        // minOfOrNull returns null when no items are visible, for example before the first layout,
        // which makes isFirstColumn false.
        val minX = layoutInfo.visibleItemsInfo.minOfOrNull { it.offset.x }
        // An item that is not yet in visibleItemsInfo is not found, so it is treated as outside
        // the first column.
        val currentItemInfo = layoutInfo.visibleItemsInfo.find { it.index == index }
        // For example, with visible x offsets of 0, 240 and 480, only items at x 0 count as
        // first-column items and get the left redirect.
        val isFirstColumn = currentItemInfo != null && minX != null && currentItemInfo.offset.x == minX

        PosterCard(
            channel = item,
            onClick = remember(onContentClick, item) { { onContentClick(item) } },
            modifier = Modifier
                .focusRequester(requester)
                .then(
                    if (isFirstColumn && leftFocusRequester != null) 
                        Modifier.focusProperties(remember(leftFocusRequester) { { left = leftFocusRequester } }) 
                    else 
                        Modifier
                )
                .onFocusChanged(remember(onContentFocused, focusId) { { state -> if (state.isFocused) onContentFocused(focusId) } })
        )
    }
}
