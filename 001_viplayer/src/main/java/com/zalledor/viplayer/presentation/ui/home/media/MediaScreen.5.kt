/*
 * Builds the cards of a horizontal media shelf inside a lazy list and tracks which card holds
 * focus on TV. Two composable wrappers pass their arguments straight through, one to a content
 * lambda and one to MediaScreenStateless. The row builder reads shared state owned by its caller:
 * focus requesters, the remembered index and the selected item. It writes focus changes back into
 * that state, so a parent can restore focus to the last card used.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.paging.compose.LazyPagingItems
import com.zalledor.viplayer.domain.model.ListSortMode
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.home.FeaturedBannerItem
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics

/**
 * Invokes the given content lambda directly, adding no layout of its own.
 */
@Composable
private fun mediaScreenStatelessLambda8(content: @Composable () -> Unit) = content()

/**
 * Forwards every argument unchanged and in the same order to MediaScreenStateless.
 */
@Composable
private fun mediaScreenStatelessLambda9(
    mediaGroups: LazyPagingItems<ChannelScreenModel>, continueWatching: List<ChannelScreenModel>, isTv: Boolean,
    requestDetail: (ChannelScreenModel) -> Unit, pagedChannelsForCategory: (String) -> LazyPagingItems<ChannelScreenModel>, callback: (ChannelScreenModel) -> Unit, onUpFromTopRow: () -> Unit, topRowFocusRequester: FocusRequester,
    sortMode: ListSortMode, onSortSelected: (ListSortMode) -> Unit
) = MediaScreenStateless(mediaGroups, continueWatching, isTv, requestDetail, pagedChannelsForCategory, callback, onUpFromTopRow, topRowFocusRequester, sortMode, onSortSelected)

// No-op index callback.
private fun continueWatchingRowLambda3_0(it: Int) {

}

/**
 * Adds one card per entry of items to the supplied LazyListScope, so an empty list adds nothing to
 * the row.
 */
private fun continueWatchingRowLambda12_0_0_0(
    items: List<ChannelScreenModel>, isTv: Boolean, shelf: ShelfCardMetrics, onRowFocused: () -> Unit,
    lastFocusedIndex: MutableIntState, focusRequesters: List<FocusRequester>, isTopRow: Boolean, rememberedIndex: Int,
    topRowFocusRequester: FocusRequester, rowFocusRequester: FocusRequester?, callback: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>, scope: LazyListScope
) {
    with(scope) {
        items(items.size) { index ->
            val channel = items[index]
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            // On TV an unfocused card fades to 0.5 alpha over 500 ms; off TV the target is always
            // 1, so no fading occurs.
            val focusAlpha by animateFloatAsState(
                targetValue = if (isTv && !isFocused) 0.5f else 1f,
                animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
                label = "FocusAlpha"
            )
            // If focusRequesters has fewer entries than items, the card at a missing index falls
            // back to FocusRequester.Default.
            val requester = focusRequesters.getOrNull(index) ?: FocusRequester.Default

            Box(
                modifier = Modifier
                    .width(shelf.cardWidth)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // On TV the card at rememberedIndex also carries the top-row requester (only when
                // isTopRow) and the row requester (when non-null). With rememberedIndex 2, only
                // card 2 can receive focus sent through those requesters. Because indication is
                // null, the alpha change is the only visible focus cue.
                FeaturedBannerItem(
                    Modifier
                        .fillMaxSize()
                        .then(
                            if (isTv) Modifier
                                .focusRequester(requester)
                                .then(if (isTopRow && index == rememberedIndex) Modifier.focusRequester(topRowFocusRequester) else Modifier)
                                .then(if (index == rememberedIndex && rowFocusRequester != null) Modifier.focusRequester(rowFocusRequester) else Modifier)
                            else Modifier
                        )
                        .clickable(interactionSource = interactionSource, indication = null) { callback(channel) }
                        .graphicsLayer { alpha = focusAlpha },
                    channel,
                    false
                )
            }

            // The effect restarts on every focus change, but only gaining focus acts on it, so
            // lastFocusedIndex and selectedItem keep the last focused card after focus leaves the
            // row.
            LaunchedEffect(isFocused) {
                if (isFocused) {
                    onRowFocused()
                    selectedItem.value = channel
                    lastFocusedIndex.intValue = index
                }
            }
        }
    }
}
