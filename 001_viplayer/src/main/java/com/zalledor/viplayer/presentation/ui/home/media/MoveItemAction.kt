/*
 * Binds the channel list, the focused-row state, the scope, the list state and the per-index focus
 * requesters into one callback that takes only a row delta. MediaItemKeyHandler's onMoveItem uses
 * this shape and passes -1 or 1. Every call forwards all of these values to moveItem.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.CoroutineScope

internal fun moveItemAction(
    channels: LazyPagingItems<ChannelScreenModel>,
    focusedRowIndex: MutableIntState,
    scope: CoroutineScope,
    itemListState: LazyListState,
    itemFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
): (Int) -> Unit = { delta ->
    moveItem(
        channels,
        focusedRowIndex,
        scope,
        itemListState,
        itemFocusRequesters,
        delta,
    )
}
