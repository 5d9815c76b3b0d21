/*
 * Builds the composable content for one item of a category row, packaged as a Function4 that takes
 * the item scope, index, composer and change flags. Each item tracks its own focus. Gaining focus
 * writes the shared selectedItem and lastFocusedIndex and animates opacity and scale. With
 * autoplay on, it also calls requestDetail and shows the trailer only if selectedItem then holds
 * this channel. Clicks go to callback.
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class CategoryRowItemContent(private val items: List<ChannelScreenModel>, private val lastFocusedIndex: MutableIntState, private val autoPlayFeaturedTrailers: Boolean, private val requestDetail: Function1<ChannelScreenModel, Unit>, private val selectedItem: MutableState<ChannelScreenModel?>, private val focusRequesters: List<FocusRequester>, private val callback: Function1<ChannelScreenModel, Unit>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Remembered state belongs to each item slot, so every index keeps its own interaction source
     * and trailer flag across recompositions.
     */
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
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

    /**
     * Forwards all four arguments unchanged to content through an unchecked cast.
     */
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // A composable item lambda is called with the composer and change flags as trailing arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (LazyItemScope, Int, Composer, Int) -> Unit).invoke(item, index, composer, changed)
    }
}
