/*
 * Builds the media home screen by collecting scroll state, focus requesters and a row count, then
 * passing them all to MediaScreenTvBody through one composable lambda. Every device renders the
 * same body. On TV it is wrapped in a CompositionLocalProvider that changes how rows scroll into
 * view. The focus map and focused-row index are remembered here, so they survive recomposition and
 * are shared with the body.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.zalledor.viplayer.domain.model.ListSortMode
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.util.TvPivotBringIntoViewSpec
import kotlinx.coroutines.flow.Flow

@Composable
fun MediaScreenStateless(
    mediaGroups: LazyPagingItems<CategoryModel>,
    continueWatching: List<ChannelScreenModel>,
    isTv: Boolean,
    requestDetail: (ChannelScreenModel) -> Unit,
    pagedChannelsForCategory: (Int) -> Flow<PagingData<ChannelScreenModel>>,
    callback: (ChannelScreenModel) -> Unit,
    onUpFromTopRow: () -> Unit = {},
    topRowFocusRequester: FocusRequester? = null,
    sortMode: ListSortMode = ListSortMode.PROVIDER,
    onSortSelect: (ListSortMode) -> Unit = {}
) {
    // The cache window prefetches items up to 600dp ahead of the viewport and 200dp behind it, so
    // upcoming rows are composed before they scroll on screen.
    val listState = rememberLazyListState(
        cacheWindow = LazyLayoutCacheWindow(ahead = 600.dp, behind = 200.dp)
    )
    // Reading firstVisibleItemIndex during composition makes this function recompose whenever the
    // top visible item changes.
    val topVisibleItemIndex = listState.firstVisibleItemIndex
    // Used when the caller does not supply a requester for the top row.
    val fallbackTopRowFocusRequester = remember { FocusRequester() }
    val topRowRequester = topRowFocusRequester ?: fallbackTopRowFocusRequester
    val scope = rememberCoroutineScope()
    // Starts empty and is held across recompositions; it is handed to the body as is.
    val rowFocusRequesters = remember { mutableStateMapOf<Int, FocusRequester>() }
    val focusedRowState = remember { mutableIntStateOf(0) }
    // The continue-watching row counts only when it has entries. For example, 5 category groups
    // give 6 rows with continue-watching items and 5 rows without.
    val rowCount = (if (continueWatching.isEmpty()) 0 else 1) + mediaGroups.itemCount

    // Built as one lambda so both branches below render the identical body.
    val content: @Composable () -> Unit = {
        MediaScreenTvBody(
            listState = listState,
            sortMode = sortMode,
            onSortSelect = onSortSelect,
            onUpFromTopRow = onUpFromTopRow,
            continueWatching = continueWatching,
            isTv = isTv,
            callback = callback,
            topVisibleItemIndex = topVisibleItemIndex,
            topRowRequester = topRowRequester,
            rowCount = rowCount,
            scope = scope,
            mediaGroups = mediaGroups,
            requestDetail = requestDetail,
            pagedChannelsForCategory = pagedChannelsForCategory,
            rowFocusRequesters = rowFocusRequesters,
            focusedRowState = focusedRowState
        )
    }

    if (isTv) {
        // On TV, rows are brought into view with a pivot at the top edge.
        CompositionLocalProvider(
            LocalBringIntoViewSpec provides TvPivotBringIntoViewSpec(0f),
        ) { content() }
    } else {
        // Outside TV, the default bring-into-view behaviour applies.
        content()
    }
}
