/*
 * Builds the lazy rows and header pieces of the home screen as small helpers that the composables
 * hand to Compose as modifier and content lambdas. A focusable category row keeps the index of the
 * last focused card in a shared MutableIntState and sends focus back to it whenever the row itself
 * is focused. It also clears the shared selected item once focus leaves the row. A shelf row sizes
 * its cards from the available width instead. The header helpers turn focus events and animated
 * State values into scale, font weight and callback calls.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics
import com.zalledor.viplayer.presentation.ui.util.shelfCardMetrics

// Sends focus to the last focused card when the row itself gains focus and clears the
// selection once focus has left the row entirely.
private fun categoryRowFocusHandler(
    focusRequesters: List<FocusRequester>,
    category: CategoryModel,
    lastFocusedIndex: MutableIntState,
    selectedItem: MutableState<ChannelScreenModel?>,
    event: FocusState
) {
    // isFocused holds only while the row node itself has focus, and hasFocus also holds while a
    // card inside it has focus, so moving focus onto a card leaves the selection in place.
    if (event.isFocused) {
        // The saved index is clamped to the requester list, so a stale value cannot index past the
        // end: with 5 requesters a saved index of 7 targets card 4.
        val targetIndex = lastFocusedIndex.intValue
            .coerceIn(0, focusRequesters.size - 1)
        if (category.channels.isNotEmpty()) {
            focusRequesters[targetIndex].requestFocus()
        }
    } else if (!event.hasFocus) {
        selectedItem.value = null
    }
}

private fun categoryRowItems(
    category: CategoryModel,
    lastFocusedIndex: MutableIntState,
    autoPlayFeaturedTrailers: Boolean,
    requestDetail: (CategoryModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    focusRequesters: List<FocusRequester>,
    callback: (CategoryModel) -> Unit,
    lazyListScope: LazyListScope
) {
    val channels = category.channels
    // The key is null, so items are identified by position, and each call builds its content
    // lambda from the current channel list.
    lazyListScope.items(count = channels.size, key = null, itemContent = categoryItemContent(channels, lastFocusedIndex, autoPlayFeaturedTrailers, requestDetail, selectedItem, focusRequesters, callback))
}

@Composable
private fun categoryRowFocusBox(
    cardHeight: Dp,
    focusRequester: FocusRequester,
    lastFocusedIndex: MutableIntState,
    focusRequesters: List<FocusRequester>,
    category: CategoryModel,
    rowListState: LazyListState,
    callback: (CategoryModel) -> Unit,
    autoPlayFeaturedTrailers: Boolean,
    requestDetail: (CategoryModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>
) {
    // Attaching focusRequester lets outer code focus the row as a whole; that focus event then
    // reaches the handler, which passes it on to a card.
    val focusRowModifier = Modifier
        .height(cardHeight)
        .focusRequester(focusRequester)
        .onFocusEvent(remember(lastFocusedIndex, focusRequesters, category) { { event: FocusState -> categoryRowFocusHandler(focusRequesters, category, lastFocusedIndex, selectedItem, event) } })
    // The lambda runs with LazyListScope as receiver and passes that scope as `this`, because
    // categoryRowItems is a plain function rather than an extension.
    val itemsContent: LazyListScope.() -> Unit = remember(category, lastFocusedIndex, focusRequesters, callback, autoPlayFeaturedTrailers, requestDetail) { { categoryRowItems(category, lastFocusedIndex, autoPlayFeaturedTrailers, requestDetail, selectedItem, focusRequesters, callback, this) } }
    // This row uses a fixed 32 dp side padding and 16 dp gap, while the shelf row takes both from
    // its card metrics.
    LazyRow(modifier = focusRowModifier, state = rowListState, contentPadding = PaddingValues(horizontal = 32.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), content = itemsContent)
}

@Composable
private fun BoxWithConstraintsScope.categoryRowShelf(rowListState: LazyListState, category: CategoryModel, callback: (CategoryModel) -> Unit, autoPlayFeaturedTrailers: Boolean, requestDetail: (CategoryModel) -> Unit, selectedItem: MutableState<ChannelScreenModel?>) {
    // The metrics come from the BoxWithConstraints maxWidth, so a change in width yields new
    // metrics, and since cardMetrics is a remember key the item content is rebuilt.
    val cardMetrics = shelfCardMetrics(maxWidth)
    val rowHeightModifier = Modifier.height(cardMetrics.cardHeight)
    val itemsContent: LazyListScope.() -> Unit = remember(category, cardMetrics, callback, autoPlayFeaturedTrailers, requestDetail) { { shelfItems(category, cardMetrics, autoPlayFeaturedTrailers, requestDetail, selectedItem, callback, this) } }
    LazyRow(modifier = rowHeightModifier, state = rowListState, contentPadding = PaddingValues(horizontal = cardMetrics.contentPadding), horizontalArrangement = Arrangement.spacedBy(cardMetrics.gap), content = itemsContent)
}

private fun shelfItems(
    category: CategoryModel,
    cardMetrics: ShelfCardMetrics,
    autoPlayFeaturedTrailers: Boolean,
    requestDetail: (CategoryModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    callback: (CategoryModel) -> Unit,
    lazyListScope: LazyListScope
) {
    val channels = category.channels
    lazyListScope.items(count = channels.size, key = null, itemContent = shelfItemContent(channels, cardMetrics, autoPlayFeaturedTrailers, requestDetail, selectedItem, callback))
}

/**
 * With an empty body, passing this as an index callback makes that callback do nothing.
 */
private fun ignoreIndex(it: Int?) {}

private fun onFocusedIndexChanged(focusedIndex: MutableIntState, it: Int) {
    focusedIndex.intValue = it
}

/**
 * Only gaining focus is reported, so losing focus never overwrites the last reported index.
 */
private fun headerTvFocusChanged(onFocusChanged: (Int) -> Unit, index: Int, hasFocus: Boolean) {
    if (hasFocus) onFocusChanged(index)
}

/**
 * The same scale value goes to both axes, so the button grows or shrinks without changing its
 * proportions.
 */
private fun headerButtonGraphicsLayer(scale: State<Float>, graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.scaleX = scale.value
    graphicsLayer.scaleY = scale.value
}

/**
 * Forwards isFocused rather than hasFocus, so focus held by a child of the button is reported as
 * false.
 */
private fun headerButtonFocusChanged(onFocusChanged: (Boolean) -> Unit, focusState: FocusState) {
    onFocusChanged(focusState.isFocused)
}

private fun headerButtonDescription(contentDescription: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = contentDescription
}

@Composable
private fun RowScope.headerButtonLabel(isSelected: Boolean, isFocused: Boolean, label: String, isFocusedState: State<Boolean>, textColor: State<Color>) {
    Text(
        text = label,
        fontSize = 16.sp,
        fontWeight = when {
            isSelected -> FontWeight.SemiBold
            isFocused || isFocusedState.value -> FontWeight.Bold
            else -> FontWeight.SemiBold
        },
        color = textColor.value,
        letterSpacing = 0.sp,
        maxLines = 1
    )
}

/**
 * Stores the node's own focus flag in the shared state, which other code can read to restyle the
 * tab.
 */
private fun tabFocusChanged(isFocused: MutableState<Boolean>, focusState: FocusState) {
    isFocused.value = focusState.isFocused
}
