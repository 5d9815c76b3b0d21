/*
 * Builds the pieces of a horizontal, paged category row whose focus and selection state is shared
 * between its parts. The row composable attaches a requester so the whole row can be targeted. It
 * forwards every focus event, with the list state, category count, per-item requesters and current
 * selection, to one handler. It fills itself through an item builder that gets the same focus and
 * selection state. Small helpers supply an empty focusable card-sized slot, an index-based item
 * key and an alpha step for a graphics layer.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics

/**
 * The same selectedCategory and categoryFocusRequesters instances go to both the focus handler and
 * the item builder, so both parts act on one selection and one set of requesters.
 */
@Composable
private fun categoryRowContent(
    height: Dp,
    categoryRowFocusRequester: FocusRequester,
    onCategoryRowFocused: () -> Unit,
    categoryListState: LazyListState,
    focusedCategoryIndex: Int,
    categoryCount: Int,
    categoryFocusRequesters: List<FocusRequester>,
    firstCategoryFocusRequester: FocusRequester,
    categoriesPagingItems: LazyPagingItems<Category>,
    lastFocusedIndexInRow: MutableIntState,
    isTopRow: Boolean,
    onTopFocus: (Int) -> Unit,
    onTopRowFocused: (index: Int) -> Unit,
    selectedCategory: MutableState<Category?>,
    collapsedWidth: Dp
) {
    // The onFocusEvent callback runs on focus changes of the row itself and of any card inside it,
    // not just when the row gains focus.
    LazyRow(
        modifier = Modifier
            .height(height)
            .focusRequester(categoryRowFocusRequester)
            .onFocusEvent { focusState ->
                categoryRowFocusHandler(
                    onCategoryRowFocused,
                    categoryListState,
                    categoryCount,
                    categoryFocusRequesters,
                    focusedCategoryIndex,
                    selectedCategory,
                    focusState
                )
            },
        state = categoryListState,
        contentPadding = PaddingValues(horizontal = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Focus state, including lastFocusedIndexInRow and the top-row callbacks, passes unchanged
        // to the item builder, which is the only place the paged items are used.
        categoryRowItems(
            categoriesPagingItems = categoriesPagingItems,
            collapsedWidth = collapsedWidth,
            lastFocusedIndexInRow = lastFocusedIndexInRow,
            onTopRowFocused = onTopRowFocused,
            selectedCategory = selectedCategory,
            categoryFocusRequesters = categoryFocusRequesters,
            isTopRow = isTopRow,
            focusedCategoryIndex = focusedCategoryIndex,
            firstCategoryFocusRequester = firstCategoryFocusRequester,
            onTopFocus = onTopFocus,
        )
    }
}

@Composable
private fun LazyItemScope.channelPlaceholderBox(shelf: ShelfCardMetrics) {
    // Holds no content but is focusable, so D-pad navigation can still land on a slot as wide as
    // one shelf card.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(shelf.cardWidth)
            .focusable()
    )
}

/**
 * The key equals the position, so the item at index 3 gets key 3 and a key follows its slot rather
 * than the category in it.
 */
private fun categoryKey(index: Int) = index

/**
 * Sets the layer's alpha from categoryRowAlpha each time this block runs inside a graphicsLayer.
 */
private fun GraphicsLayerScope.categoryRowAlphaLayer(alphaAnimation: State<Float>) {
    alpha = categoryRowAlpha(alphaAnimation)
}
