/*
 * Renders one card of a horizontal category row, picking its model from items by index. Focus is
 * read from the same interaction source that clickable uses. When the card is focused, it writes
 * itself into the shared selectedItem state. If autoplay is on and the card is still the
 * selection, it calls requestDetail and switches FeaturedBannerItem into trailer mode. Clicks go
 * to callback.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics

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
