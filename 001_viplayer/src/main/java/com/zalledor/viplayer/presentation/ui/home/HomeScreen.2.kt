/*
 * Lays out the home screen as a Scaffold, passing state and callbacks through to
 * HomeScreenStatelessTopBar and HomeScreenContent. It also handles TV focus. Two FocusRequesters
 * are shared with those children. A header-focus flag is handed to the top bar, and a screen-focus
 * flag is set by the Scaffold's focus events. When RestoreTvFocusOnReturn restores focus, it tries
 * the media-tab requester first and falls back to the header.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.HomeScreenModel
import com.zalledor.viplayer.presentation.ui.components.RestoreTvFocusOnReturn
import kotlinx.coroutines.CoroutineScope

@Composable
fun HomeScreenStateless(
    state: HomeScreenModel?,
    coroutineScope: CoroutineScope,
    featured: List<CategoryModel>,
    cardWidth: Int,
    isRemoteLoading: Boolean = false,
    errorMessage: String? = null,
    isTv: Boolean,
    isCastEnabled: Boolean = false,
    castDeviceName: String? = null,
    onCastClick: () -> Unit = {},
    changeType: (Int) -> Unit = {},
    openSettings: () -> Unit = {},
    requestDetail: (ChannelScreenModel) -> Unit = {},
    openSearch: () -> Unit = {},
    openIptvSelection: () -> Unit = {},
    autoPlayFeaturedTrailers: Boolean = true,
    callback: (ChannelScreenModel) -> Unit = {}
) {
    // Handed to the top bar as isHeaderFocusedState and read by the Back handler, so both see the
    // same value across recompositions.
    val isHeaderFocused = remember { mutableStateOf(false) }
    val headerFocusRequester = remember { FocusRequester() }
    // Written only by the Scaffold's onFocusEvent and read lazily through the lambda, so
    // RestoreTvFocusOnReturn sees the current value.
    val isScreenFocused = remember { mutableStateOf(false) }
    // Types 2 and 3 are media tabs; focus is restored to their own requester first.
    val isMediaTab = state?.type == 2 || state?.type == 3
    val mediaTabFocusRequester = remember { FocusRequester() }
    RestoreTvFocusOnReturn(
        isTv,
        { isScreenFocused.value },
        {
            // Because of short-circuiting, requestFocus runs only on types 2 and 3. If it returns
            // false, for example on type 2 with nothing focusable attached, the header requester
            // is tried next.
            val focusedMediaTab = isMediaTab && mediaTabFocusRequester.requestFocus()
            focusedMediaTab || headerFocusRequester.requestFocus()
        }
    )
    // False for an empty list, or when every category has no channels.
    val hasFeaturedContent = featured.any { category -> category.channels.isNotEmpty() }

    // On TV, Back pressed while focus is outside the header moves focus to the header.
    val handleBackFromContent = remember(isTv) {
        fun(event: KeyEvent): Boolean {
            // Only KeyDown is intercepted. KeyUp and Back while the header is focused return false
            // and keep propagating.
            if (!isTv || event.key != Key.Back || event.type != KeyEventType.KeyDown || isHeaderFocused.value) {
                return false
            }
            headerFocusRequester.requestFocus()
            // Returns true whatever requestFocus returned, so the key-down never reaches the
            // focused child.
            return true
        }
    }

    Scaffold(
        modifier = Modifier
            .onFocusEvent { isScreenFocused.value = it.hasFocus }
            .onPreviewKeyEvent(handleBackFromContent),
        topBar = {
            HomeScreenStatelessTopBar(
                isTv = isTv,
                changeType = changeType,
                openSearch = openSearch,
                openSettings = openSettings,
                state = state,
                isCastEnabled = isCastEnabled,
                castDeviceName = castDeviceName,
                onCastClick = onCastClick,
                headerFocusRequester = headerFocusRequester,
                isHeaderFocusedState = isHeaderFocused,
            )
        },
        content = { paddingValues ->
            HomeScreenContent(
                modifier = Modifier.padding(paddingValues),
                state = state,
                callback = callback,
                isTv = isTv,
                isRemoteLoading = isRemoteLoading,
                errorMessage = errorMessage,
                hasFeaturedContent = hasFeaturedContent,
                featured = featured,
                cardWidth = cardWidth,
                openIptvSelection = openIptvSelection,
                requestDetail = requestDetail,
                autoPlayFeaturedTrailers = autoPlayFeaturedTrailers,
                mediaTabFocusRequester = mediaTabFocusRequester,
                headerFocusRequester = headerFocusRequester,
            )
        }
    )
}
