/*
 * Draws the app's top navigation header, picking a TV or a mobile layout. Each entry pairs a
 * localized label with a stable click callback and a string key. The TV layout also gets focus
 * requesters and a saved focused index, while the mobile layout gets only the entries and the cast
 * state.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.home
import com.zalledor.viplayer.shared.resources.live_tv
import com.zalledor.viplayer.shared.resources.movies
import com.zalledor.viplayer.shared.resources.search_title
import com.zalledor.viplayer.shared.resources.series
import com.zalledor.viplayer.shared.resources.settings
import org.jetbrains.compose.resources.stringResource

// Builds the navigation entries and picks the TV or mobile header layout.
@Composable
fun Header(
    changeType: (Int?) -> Unit = {},
    openSearch: () -> Unit = {},
    openSettings: () -> Unit = {},
    isTv: Boolean = true,
    isCastEnabled: Boolean = false,
    castDeviceName: String? = null,
    onCastClick: () -> Unit = {},
    selectedType: Int? = null,
    firstItemFocusRequester: FocusRequester = remember { FocusRequester() }
) {
    val homeText = stringResource(Res.string.home)
    // Each handler is remembered with its callback as the key, so the lambda keeps the same
    // identity across recompositions until the caller passes a new callback. Home passes null
    // instead of a fixed integer code.
    val handleHome = remember(changeType) { { -> changeType(null) } }
    val moviesText = stringResource(Res.string.movies)
    val handleMovies = remember(changeType) { { -> changeType(2) } }
    val seriesText = stringResource(Res.string.series)
    val handleSeries = remember(changeType) { { -> changeType(3) } }
    val liveTvText = stringResource(Res.string.live_tv)
    val handleLiveTv = remember(changeType) { { -> changeType(1) } }
    val searchText = stringResource(Res.string.search_title)
    val handleSearch = remember(openSearch) { { -> openSearch() } }
    val settingsText = stringResource(Res.string.settings)
    val handleSettings = remember(openSettings) { { -> openSettings() } }

    // The list order is significant: index 0 (home) is the entry that receives
    // firstItemFocusRequester, and the order is the order the layouts get. Each Triple holds the
    // label, the click handler and a string key.
    val headerItems = listOf(
        Triple(homeText, handleHome, "home"),
        Triple(moviesText, handleMovies, "movies"),
        Triple(seriesText, handleSeries, "series"),
        Triple(liveTvText, handleLiveTv, "live_tv"),
        Triple(searchText, handleSearch, "search"),
        Triple(settingsText, handleSettings, "settings")
    )

    // The first entry uses the caller's focus requester, the rest get their own.
    val focusRequesters = remember(headerItems.size) {
        // With six entries, indices 0 to 5 map to the caller's requester at 0 and five new
        // requesters at 1 to 5. Keying on the size keeps the same requesters while the entry count
        // stays the same.
        headerItems.indices.map { if (it == 0) firstItemFocusRequester else FocusRequester() }
    }

    // rememberSaveable keeps the focused index when saved state is restored; it starts at 0, the
    // home entry.
    var focusedIndexState by rememberSaveable { mutableIntStateOf(0) }

    if (isTv) {
        HeaderTV(
            headerItems = headerItems,
            focusRequesters = focusRequesters,
            focusIndex = focusedIndexState,
            onFocusChange = { focusedIndexState = it },
            isCastEnabled = isCastEnabled,
            castDeviceName = castDeviceName,
            onCastClick = onCastClick,
            selectedType = selectedType
        )
    } else {
        // The mobile layout gets no focus requesters or focus index, so focus tracking applies
        // only to the TV branch.
        HeaderMobile(
            headerItems = headerItems,
            isCastEnabled = isCastEnabled,
            castDeviceName = castDeviceName,
            onCastClick = onCastClick,
            selectedType = selectedType
        )
    }
}
