/*
 * Builds the horizontally scrolling shelf rows of the media screen and the helpers that steer
 * focus between a row and its cards. A row measures its width, derives card metrics from it and
 * fills a LazyRow through continueWatchingItems. It hands that call its shared state: the last
 * focused index, the selected item and one FocusRequester per item. When focus lands on a category
 * row itself, the focus handler forwards it to a card and clears the selection only once focus has
 * left the row and all its children.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import com.zalledor.viplayer.presentation.ui.util.shelfCardMetrics

/**
 * Horizontally scrolling row of continue-watching items, sized from the shelf metrics of the
 * available width.
 */
@Composable
private fun ContinueWatchingRow(
    items: List<ChannelScreenModel>,
    isTv: Boolean,
    callback: (ChannelScreenModel) -> Unit,
    isTopRow: Boolean,
    topRowFocusRequester: FocusRequester,
    onUpFromTopRow: () -> Unit,
    rowIndex: Int,
    rowFocusRequester: FocusRequester,
    onRowFocused: () -> Unit,
    onMoveRow: (Int) -> Unit = {},
) {
    val lazyListState = rememberLazyListState()
    // Keyed on rowIndex, so a row that moves to a new position starts again at item 0.
    val lastFocusedIndex = remember(rowIndex) { mutableIntStateOf(0) }
    val selectedItem = remember { mutableStateOf<ChannelScreenModel?>(null) }
    // Read during composition, so a change to lastFocusedIndex recomposes the row and passes the
    // new value down.
    val rememberedIndex = lastFocusedIndex.intValue
    // A new items list gets a fresh requester for each entry, which keeps each requester's index
    // matched to its item's index.
    val focusRequesters = remember(items) { List(items.size) { FocusRequester() } }

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // The card height, padding and gap all scale with the width actually measured here.
        val shelf = shelfCardMetrics(maxWidth)
        LazyRow(
            modifier = Modifier.height(shelf.cardHeight),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = shelf.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(shelf.gap),
        ) {
            continueWatchingItems(
                items,
                isTv,
                shelf,
                onRowFocused,
                lastFocusedIndex,
                focusRequesters,
                isTopRow,
                rememberedIndex,
                topRowFocusRequester,
                rowFocusRequester,
                callback,
                selectedItem,
            )
        }
    }
}

// No-op index callback used by the category row.
private val ignoreIndex: (Int) -> Unit = {}

/**
 * Focus handler of the category row: when the row itself gains focus, it hands focus on to the
 * remembered item if visible, otherwise to the first visible item; when focus leaves the row
 * entirely, the selection is cleared.
 */
private fun onCategoryRowFocusChanged(
    onRowFocused: () -> Unit,
    lazyListState: LazyListState,
    itemCount: Int,
    focusRequesters: List<FocusRequester>,
    rememberedIndex: Int,
    selectedItem: MutableState<ChannelScreenModel?>,
    event: FocusState,
) {
    if (event.isFocused) {
        onRowFocused()
        val visible = lazyListState.layoutInfo.visibleItemsInfo
        // If rememberedIndex is 7 but only items 3 to 6 are on screen, focus goes to 3, and with
        // nothing laid out yet it falls back to 0.
        val target = visible.firstOrNull { it.index == rememberedIndex }?.index
            ?: visible.firstOrNull()?.index
            ?: 0
        // Guards against an empty row and against a target index that no requester covers.
        if (itemCount > 0 && target < focusRequesters.size) {
            focusRequesters[target].requestFocus()
        }
    } else if (!event.hasFocus) {
        // hasFocus stays true while a child card holds focus, so moving focus into the row keeps
        // the selection.
        selectedItem.value = null
    }
}

// Focusable placeholder item occupying the collapsed width of the category row.
@Composable
private fun LazyItemScope.CollapsedRowSpacer(collapsedWidth: Dp) {
    Box(
        Modifier
            .fillMaxHeight()
            .width(collapsedWidth)
            .focusable()
    )
}

// Category channels are keyed by their position in the row.
private fun categoryChannelKey(index: Int): Any = index

private fun GraphicsLayerScope.applyAlphaAnimation(alphaAnimation: State<Float>) {
    // Reading the state inside the layer block updates alpha in the draw phase without
    // recomposing.
    alpha = alphaAnimation.value
}
