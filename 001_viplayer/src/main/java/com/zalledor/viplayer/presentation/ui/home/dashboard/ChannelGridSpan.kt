/*
 * Adapts a span function that also needs the channel into the scope-and-index span lambda used by
 * a lazy grid.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class ChannelGridSpan(
    private val span: (LazyGridItemSpanScope, Int, ChannelScreenModel) -> GridItemSpan,
    private val items: List<ChannelScreenModel>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * The index must be within items, so items must match the grid's item count.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, index, items[index])
}
