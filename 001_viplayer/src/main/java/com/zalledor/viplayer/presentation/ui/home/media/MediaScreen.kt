/*
 * Renders the media browsing screen by collecting paged categories, continue-watching entries,
 * browse layout and sort mode from the view model as Compose state. The layout value picks one of
 * two browsers, and both get the same paging sources, click handler and top-row focus wiring.
 * Preferences are refreshed once when the screen enters composition.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MediaScreen(
    viewModel: MediaViewModel = koinViewModel(),
    onItemClick: ((ChannelScreenModel) -> Unit)? = null,
    onUpFromTopRow: () -> Unit = {},
    topRowFocusRequester: FocusRequester? = null,
) {
    val pagedCategories = viewModel.pagedCategories.collectAsLazyPagingItems()
    val continueWatching by viewModel.continueWatching.collectAsState()
    // Until the layout flow emits, GRID is assumed, so the first frame always composes the grid
    // browser before any switch to list-detail.
    val layout by viewModel.mediaBrowseLayout.collectAsState(MediaBrowseLayout.GRID)
    val sortMode by viewModel.sortMode.collectAsState()

    val isTv = isTelevisionDevice()
    // Without a caller-supplied handler, the view model opens the channel itself.
    val openItem = onItemClick ?: remember(viewModel, isTv) {
        { channel: ChannelScreenModel ->
            viewModel.onChannelClick(channel, isTv)
        }
    }

    // Keyed on Unit, this runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshPreferences()
    }
    LaunchedEffect(continueWatching) {
    }

    if (layout == MediaBrowseLayout.LIST_DETAIL) {
        MediaListDetailBrowser(
            pagedCategories = pagedCategories,
            continueWatching = continueWatching,
            isTv = isTv,
            onRequestDetail = viewModel::requestDetail,
            pagedChannelsForCategory = viewModel::pagedChannelsForCategory,
            observeCategoryDetail = viewModel::observeDetail,
            onItemClick = openItem,
            onUpFromTopRow = onUpFromTopRow,
            topRowFocusRequester = topRowFocusRequester,
        )
        // Returning here keeps the grid browser from also composing; only the grid variant
        // receives the sort mode and its change callback.
        return
    }

    MediaScreenStateless(
        pagedCategories = pagedCategories,
        continueWatching = continueWatching,
        isTv = isTv,
        onRequestDetail = viewModel::requestDetail,
        pagedChannelsForCategory = viewModel::pagedChannelsForCategory,
        onItemClick = openItem,
        onUpFromTopRow = onUpFromTopRow,
        topRowFocusRequester = topRowFocusRequester,
        sortMode = sortMode,
        onSortModeChange = viewModel::setSortMode,
    )
}
