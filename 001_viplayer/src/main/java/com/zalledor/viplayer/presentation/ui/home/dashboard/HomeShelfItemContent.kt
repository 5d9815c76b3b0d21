/*
 * Renders one poster card per index, tying each card to its own focus requester and reporting
 * clicks and focus back to the shelf. A click records the shelf title and index in
 * HomeFocusMemory, then opens the channel. Gaining focus updates the shared focusedIndex, then
 * calls the optional callback.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/** Shared row item body. */
private class HomeShelfItemContent(
    private val items: List<ChannelScreenModel>,
    private val tileWidth: Dp,
    private val title: String,
    private val onOpen: (ChannelScreenModel) -> Unit,
    private val itemFocus: List<FocusRequester>,
    private val onFocused: ((Int) -> Unit)?,
    private val focusedIndex: MutableIntState,
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The scope is unused; index must be valid for both items and itemFocus, so the two lists need
     * matching lengths.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val channel = items[index]
        HomePosterCard(
            channel = channel,
            tileWidth = tileWidth,
            onClick = {
                HomeFocusMemory.captureShelf(title, index)
                onOpen(channel)
            },
            modifier = Modifier.focusRequester(itemFocus[index]).onFocusChanged { state ->
                if (state.isFocused) {
                    // Only gaining focus is handled, so after focus leaves, this still holds the
                    // last focused index.
                    focusedIndex.intValue = index
                    // A null onFocused is allowed, and the shared index still updates.
                    onFocused?.invoke(index)
                }
            },
        )
    }
}
