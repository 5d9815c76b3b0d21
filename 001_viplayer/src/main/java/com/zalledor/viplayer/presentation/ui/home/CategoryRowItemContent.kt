/*
 * Builds the composable content for one item of a TV category row (categoryItemContent, a lambda
 * taking the item scope and index) and of a shelf row (CategoryRowItemContent). Each item tracks
 * its own focus. In the TV row, gaining focus writes the shared selectedItem and lastFocusedIndex
 * and animates opacity and scale. With autoplay on, it also calls requestDetail and shows the
 * trailer only if selectedItem then holds this channel. Clicks go to callback.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics

/**
 * Remembered state belongs to each item slot, so every index keeps its own interaction source
 * and trailer flag across recompositions.
 */
internal fun categoryItemContent(items: List<ChannelScreenModel>, lastFocusedIndex: MutableIntState, autoPlayFeaturedTrailers: Boolean, requestDetail: Function1<ChannelScreenModel, Unit>, selectedItem: MutableState<ChannelScreenModel?>, focusRequesters: List<FocusRequester>, callback: Function1<ChannelScreenModel, Unit>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val channel = items.get(index)
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    var showTrailer by remember { mutableStateOf(false) }
    LaunchedEffect(isFocused) {
        // Only gaining focus writes here. Losing focus leaves both shared values pointing at
        // the last focused item until another item takes focus.
        if (isFocused) {
            selectedItem.value = channel
            lastFocusedIndex.intValue = index
        }
    }
    val alpha by animateFloatAsState(
        if (isFocused) 1.0f else 0.5f,
        tween(300, easing = FastOutSlowInEasing),
        label = "FocusAlpha"
    )
    val scale by animateFloatAsState(
        if (isFocused) 1.1f else 1.0f,
        tween(300, easing = FastOutSlowInEasing),
        label = "FocusScale"
    )
    Box(modifier = Modifier.fillMaxHeight().padding(8.dp)) {
        // Rows without a matching focus requester fall back to the default one.
        val orElse = focusRequesters.getOrNull(index) ?: FocusRequester.Default
        // The graphics layer scales after layout, so a focused item at 1.1 draws 10% larger
        // than its padded box without moving its neighbours. Alpha moves between 0.5 and 1.0
        // over 300 ms.
        val modifier = Modifier.fillMaxSize()
            .focusRequester(orElse)
            .clickable(interactionSource = interactionSource, indication = null) { callback(channel) }
            .graphicsLayer {
                // The this. prefix targets the layer's own alpha, which the animated local of
                // the same name would otherwise shadow.
                this.alpha = alpha
                scaleX = scale
                scaleY = scale
            }
        FeaturedBannerItem(modifier, channel, showTrailer)
    }
    LaunchedEffect(isFocused, autoPlayFeaturedTrailers) {
        if (isFocused && autoPlayFeaturedTrailers) {
            requestDetail(channel)
            // The trailer shows only if selectedItem equals this channel at this moment. The
            // effect restarts whenever focus or the autoplay flag changes, and every other
            // case hides the trailer.
            showTrailer = selectedItem.value == channel
        } else {
            showTrailer = false
        }
    }
}

/*
 * Renders one card of a horizontal category row, picking its model from items by index. Focus is
 * read from the same interaction source that clickable uses. When the card is focused, it writes
 * itself into the shared selectedItem state. If autoplay is on and the card is still the
 * selection, it calls requestDetail and switches FeaturedBannerItem into trailer mode. Clicks go
 * to callback.
 */
/**
 * One instance serves every index, so items, selectedItem and the callbacks are shared by all
 * cards it renders.
 */
class CategoryRowItemContent(
    private val items: List<ChannelScreenModel>,
    private val shelf: ShelfCardMetrics,
    private val autoPlayFeaturedTrailers: Boolean,
    private val requestDetail: (ChannelScreenModel) -> Unit,
    private val selectedItem: MutableState<ChannelScreenModel?>,
    private val callback: (ChannelScreenModel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val item = items[index]
        // Remembered so the same source survives recomposition and keeps reporting this card's
        // focus.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Per card and false until the autoplay effect below sets it.
        val showTrailer = remember { mutableStateOf(false) }
        // Track the focused card as the selected one
        LaunchedEffect(isFocused, item) {
            if (isFocused) {
                // Losing focus does not clear selectedItem, so the last focused card stays
                // selected.
                selectedItem.value = item
            }
        }

        // Starts at its target of 1.0f, so the card is drawn fully opaque.
        val focusAlpha by animateFloatAsState(
            targetValue = 1.0f,
            animationSpec = tween(300, easing = FastOutSlowInEasing),
            label = "FocusAlpha"
        )

        Box(
            modifier = Modifier
                .width(shelf.cardWidth)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            FeaturedBannerItem(
                Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { callback(item) }
                    )
                    .graphicsLayer {
                        this.alpha = focusAlpha
                    },
                item,
                showTrailer.value
            )
        }

        // Show the trailer only while this card is focused and autoplay is enabled
        LaunchedEffect(isFocused, autoPlayFeaturedTrailers) {
            // Reruns whenever focus or the flag changes. The equality check also requires this
            // card to be the shared selection, so a card that is no longer selected gets
            // showTrailer false.
            if (autoPlayFeaturedTrailers && isFocused && selectedItem.value == item) {
                // Detail is requested every time focus arrives, before the trailer flag is set.
                requestDetail(item)
                showTrailer.value = true
            } else {
                showTrailer.value = false
            }
        }
    }
}
