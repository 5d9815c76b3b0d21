/*
 * Renders one poster tile of a home shelf as the item content of a lazy list, looking up both the
 * channel model and its focus requester by the lazy index. The open and focus callbacks are
 * wrapped in remembered action objects so recomposition reuses them instead of building new
 * lambdas.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class HomeShelfItem(
    private val items: List<ChannelScreenModel>,
    private val tileWidth: Dp,
    private val title: String,
    private val onOpen: (ChannelScreenModel) -> Unit,
    private val itemFocus: List<FocusRequester>,
    private val onFocused: (String) -> Unit,
    private val focusedIndex: MutableIntState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // Both items and itemFocus are read with the same lazy index, so an index beyond either
        // list throws.
        val item = items[index]
        HomePosterCard(
            item = item,
            width = tileWidth,
            onAction = remember(title, index, onOpen, item) {
                // A new action is built only when title, index, onOpen or item changes.
                HomeShelfOpenAction(title, index, onOpen, item)
            },
            modifier = Modifier
                .focusRequester(itemFocus[index])
                .onFocusChanged(
                    remember(index, onFocused) {
                        HomeShelfFocusAction(index, onFocused, focusedIndex)
                    },
                ),
        )
    }
}
