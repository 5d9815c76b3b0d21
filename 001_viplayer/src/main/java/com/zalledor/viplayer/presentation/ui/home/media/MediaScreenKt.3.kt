/*
 * Builds a horizontal row of paged channel banners that react to focus. categoryRowContent emits
 * either one placeholder or one item per paging slot, each drawn by categoryItemContent. When an
 * item gains focus it writes its index and channel into the shared lastFocusedIndex and
 * selectedItem, asks for details and may show its trailer; losing focus hides the trailer. Callers
 * can move focus to an item through focusRequesters, and in the top row also through
 * topRowFocusRequester, which is bound to the item at rememberedIndex.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.home.FeaturedBannerItem

@Composable
private fun LazyItemScope.categoryItemContent(
    channelsPagingItems: androidx.paging.compose.LazyPagingItems<ChannelScreenModel>,
    lastFocusedIndex: androidx.compose.runtime.MutableIntState,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: androidx.compose.runtime.MutableState<ChannelScreenModel?>,
    focusRequesters: List<FocusRequester>,
    isTopRow: Boolean,
    rememberedIndex: Int,
    topRowFocusRequester: FocusRequester,
    callback: (ChannelScreenModel) -> Unit,
    index: Int
) {
    // Reading a LazyPagingItems slot may trigger a page load; a slot that is not loaded yet is
    // null and renders nothing.
    val item = channelsPagingItems[index] ?: return
    // The same source is passed to clickable below, so focus on the banner drives isFocused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    var showTrailer by remember { mutableStateOf(false) }

    // Tracks the focused position and the selected channel
    LaunchedEffect(isFocused, item) {
        if (isFocused) {
            // Nothing resets these on blur, so they keep the last focused item after focus leaves
            // the row.
            lastFocusedIndex.intValue = index
            selectedItem.value = item
        }
    }

    // Requests details and toggles the trailer when focus changes
    LaunchedEffect(isFocused) {
        if (isFocused) {
            requestDetail(item)
            // The trailer shows only when selectedItem equals this item, which the effect above
            // assigns on the same focus gain.
            showTrailer = selectedItem.value == item
        } else {
            showTrailer = false
        }
    }

    // Fades the banner to full opacity when focused and to half when not, for example from 1 to
    // 0.5 over 500 ms on blur.
    val alphaAnimation by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0.5f,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
        label = "FocusAlpha"
    )

    Box(modifier = Modifier.fillMaxHeight()) {
        // getOrElse falls back to FocusRequester.Default when focusRequesters has fewer entries
        // than the row has items, so those extra items cannot be targeted.
        FeaturedBannerItem(
            modifier = Modifier
                .fillMaxSize() // Occupy the entire Box
                .focusRequester(focusRequesters.getOrElse(index) { FocusRequester.Default })
                // Apply row-specific focusRequester (for topRowFocusRequester)
                .then(if (isTopRow && index == rememberedIndex) Modifier.focusRequester(topRowFocusRequester) else Modifier)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // With indication set to null there is no ripple, so the alpha change is the
                    // only visual feedback.
                    callback(item)
                }
                .graphicsLayer { alpha = alphaAnimation },
            channel = item,
            showTrailer = showTrailer
        )
    }
}

private fun androidx.compose.foundation.lazy.LazyListScope.categoryRowContent(
    channelsPagingItems: androidx.paging.compose.LazyPagingItems<ChannelScreenModel>,
    collapsedWidth: Float,
    lastFocusedIndex: androidx.compose.runtime.MutableIntState,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: androidx.compose.runtime.MutableState<ChannelScreenModel?>,
    focusRequesters: List<FocusRequester>,
    isTopRow: Boolean,
    rememberedIndex: Int,
    topRowFocusRequester: FocusRequester,
    callback: (ChannelScreenModel) -> Unit
) {
    // An empty row still reserves collapsedWidth dp at full height, so the layout does not
    // collapse while channels load.
    if (channelsPagingItems.itemCount == 0) {
        // Placeholder while no channels are loaded
        item {
            Box(modifier = Modifier.width(collapsedWidth.dp).fillMaxHeight())
        }
    } else {
        // Items are keyed by position rather than by channel, so remembered state such as
        // showTrailer follows the index if the data shifts.
        items(
            count = channelsPagingItems.itemCount,
            key = { index -> index }
        ) { index ->
            categoryItemContent(
                channelsPagingItems = channelsPagingItems,
                lastFocusedIndex = lastFocusedIndex,
                requestDetail = requestDetail,
                selectedItem = selectedItem,
                focusRequesters = focusRequesters,
                isTopRow = isTopRow,
                rememberedIndex = rememberedIndex,
                topRowFocusRequester = topRowFocusRequester,
                callback = callback,
                index = index
            )
        }
    }
}
