/*
 * Builds one horizontal shelf of channel cards inside a lazy list, reading channels from a paging
 * source. The shelf builder adds a single placeholder item when there are no items, and otherwise
 * one keyed card per index. Each card uses its own interaction source to follow keyboard or remote
 * focus. A focused card writes its channel into the shared selectedItem state, asks for details
 * and turns on its trailer. Losing focus turns the trailer off but leaves the selection as it is.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.paging.compose.LazyPagingItems
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.home.FeaturedBannerItem
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics

// This part of the file holds the channel shelf's item builder and the per-card
// content, which wires focus, trailer and alpha state together.
// Members used here but declared in other parts:
//   fun channelShowTrailer(showTrailer: MutableState<Boolean>): Boolean
//   @Composable fun channelShelfEmptyItem(shelf: ShelfCardMetrics, itemScope: LazyItemScope)
//   fun channelShelfItemKey(index: Int): Any
//   fun applyFocusAlpha(alpha: State<Float>, scope: GraphicsLayerScope)
@Composable
private fun LazyItemScope.channelShelfItem(
    channelsPagingItems: LazyPagingItems<ChannelScreenModel>,
    shelf: ShelfCardMetrics,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    callback: (ChannelScreenModel) -> Unit,
    index: Int,
) {
    // Reading an index from LazyPagingItems also tells paging which item was accessed, so nearby
    // pages can load. A null here is a slot whose data has not arrived yet, and nothing is drawn
    // for it.
    val channel = channelsPagingItems[index] ?: return
    // The same interaction source is handed to clickable below, so isFocused reflects the focus of
    // the clickable card itself.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val showTrailer = remember { mutableStateOf(false) }

    // This effect only ever sets the selection and never clears it. The most recently focused
    // channel therefore stays selected after focus moves away from the shelf.
    LaunchedEffect(isFocused, channel) {
        if (isFocused) {
            selectedItem.value = channel
        }
    }
    val focusAlpha = animateFloatAsState(
        targetValue = if (isFocused) 1f else 1f,
        animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
        label = "FocusAlpha",
    )
    Box(
        modifier = Modifier
            .width(shelf.cardWidth)
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // indication = null removes the click ripple. The onClick lambda is remembered against
        // both callback and channel, so a different channel in the same slot gets a new lambda.
        val clickModifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(callback, channel) { { callback(channel) } },
            )
        // focusAlpha is passed as a State object, not as its value, so it is not read during
        // composition at this point.
        FeaturedBannerItem(
            modifier = clickModifier
                .graphicsLayer { applyFocusAlpha(focusAlpha, this) },
            channel = channel,
            showTrailer = channelShowTrailer(showTrailer),
        )
    }

    // Focus drives the detail request and whether the trailer plays.
    LaunchedEffect(isFocused) {
        // This effect restarts only when isFocused changes. A new channel arriving in a card that
        // stays focused does not request details again.
        if (isFocused) {
            selectedItem.value = channel
            requestDetail(channel)
            showTrailer.value = true
        } else {
            showTrailer.value = false
        }
    }
}

private fun LazyListScope.channelShelfContent(
    channelsPagingItems: LazyPagingItems<ChannelScreenModel>,
    shelf: ShelfCardMetrics,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    callback: (ChannelScreenModel) -> Unit,
) {
    // An empty shelf still gets one item, so the row is never empty.
    if (channelsPagingItems.itemCount == 0) {
        item { channelShelfEmptyItem(shelf, this) }
    } else {
        // Keys come from channelShelfItemKey by index, so each card's remembered state is tied to
        // that key.
        items(
            count = channelsPagingItems.itemCount,
            key = ::channelShelfItemKey,
        ) { index ->
            channelShelfItem(
                channelsPagingItems = channelsPagingItems,
                shelf = shelf,
                requestDetail = requestDetail,
                selectedItem = selectedItem,
                callback = callback,
                index = index,
            )
        }
    }
}
