/*
 * Picks what the home screen body shows from the screen state and flags, in a fixed priority
 * order. A state of type 2 or 3 always wins and shows the media tabs. Otherwise an error message
 * comes first, then a loading list, then the TV or phone featured layout. All branches share the
 * same padded full-size column.
 */
@file:JvmName("HomeScreenKt")

package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.zalledor.viplayer.presentation.model.HomeScreenModel
import com.zalledor.viplayer.presentation.ui.home.media.MediaScreen
import com.zalledor.viplayer.presentation.ui.home.media.MediaViewModel
import com.zalledor.viplayer.util.TvPivotBringIntoViewSpec
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

// Body of the home screen scaffold: media tabs for types 2 and 3, otherwise the
// error message, the loading list, the TV layout or the featured list.
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HomeScreenContent(
    state: HomeScreenModel?,
    callback: (LocalMedia) -> Unit,
    isTv: Boolean,
    mediaTabFocusRequester: FocusRequester,
    errorMessage: String?,
    openIptvSelection: () -> Unit,
    isRemoteLoading: Boolean,
    hasFeaturedContent: Boolean,
    cardWidth: Int,
    requestDetail: (LocalMedia) -> Unit,
    featured: List<LocalMedia>,
    autoPlayFeaturedTrailers: Boolean,
    headerFocusRequester: FocusRequester,
    padding: PaddingValues,
) {
    // The scaffold padding is applied once here, so every branch below stays inside the scaffold's
    // insets.
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // The media branch is checked before the error, so a type 2 or 3 state hides any error
        // message. A null state falls through to the other branches.
        if (state != null && (state.type == 2 || state.type == 3)) {
            // One view model per media type, keyed by the type.
            val viewModel: MediaViewModel =
                koinViewModel(
                    key = state.type.toString(),
                    parameters = { parametersOf(state.type) },
                )
            // Keying by type drops MediaScreen's remembered state when switching from 2 to 3, so
            // it starts fresh beside the view model for key "3".
            key(state.type) {
                MediaScreen(
                    mediaViewModel = viewModel,
                    onLocalMediaClick = callback,
                    onBackRequest = {
                        if (isTv) {
                            // On TV, backing out of the media tabs moves focus to the header.
                            // Elsewhere this callback does nothing.
                            headerFocusRequester.requestFocus()
                        }
                    },
                    firstItemFocusRequester = mediaTabFocusRequester,
                )
            }
        } else if (!errorMessage.isNullOrBlank()) {
            // isNullOrBlank means a whitespace-only message is treated as no error.
            HomeErrorState(
                message = errorMessage,
                onOpenIptvSelection = openIptvSelection,
            )
        } else if (isRemoteLoading && !hasFeaturedContent) {
            // Placeholders show only while loading with nothing featured yet. Once featured items
            // exist, they stay visible during a remote refresh.
            LazyColumn(modifier = Modifier.fillMaxSize()) { lazyLoadingContent(cardWidth) }
        } else if (isTv) {
            // LocalBringIntoViewSpec controls how focused items scroll into view, and it is
            // overridden only for the TV layout.
            CompositionLocalProvider(
                LocalBringIntoViewSpec provides TvPivotBringIntoViewSpec(0.05f),
            ) {
                tvHomeContent(callback, requestDetail, featured, autoPlayFeaturedTrailers)
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // This branch also covers a null state without an error.
                featuredContent(featured, callback, requestDetail, autoPlayFeaturedTrailers)
            }
        }
    }
}
