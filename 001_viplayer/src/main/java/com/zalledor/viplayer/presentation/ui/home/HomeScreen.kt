/*
 * Builds the home screen by collecting the view model's flows into Compose state, sizing cards
 * from the window width and passing everything with callbacks to HomeScreenStateless. Casting is
 * gated by premium status: a non-premium tap on the cast button raises a local flag that shows
 * PremiumPrompt instead of the device picker. Play requests go to a connected cast device first,
 * otherwise they navigate through the view model.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerFactory
import com.zalledor.viplayer.core.player.VideoPlayerSurface
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.HomeScreenModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.navigation.Detail
import com.zalledor.viplayer.presentation.navigation.LiveTV
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.navigation.Search
import com.zalledor.viplayer.presentation.navigation.Series
import com.zalledor.viplayer.presentation.ui.components.CastActionButton
import com.zalledor.viplayer.presentation.ui.components.LanCastPickerHost
import com.zalledor.viplayer.presentation.ui.components.LanCastUiState
import com.zalledor.viplayer.presentation.ui.components.PremiumPrompt
import com.zalledor.viplayer.presentation.ui.components.RestoreTvFocusOnReturn
import com.zalledor.viplayer.presentation.ui.components.rememberLanCastUiState
import com.zalledor.viplayer.presentation.ui.detail.shimmer
import com.zalledor.viplayer.presentation.ui.home.media.MediaScreen
import com.zalledor.viplayer.presentation.ui.home.media.MediaViewModel
import com.zalledor.viplayer.presentation.ui.theme.TertiaryLight
import com.zalledor.viplayer.presentation.ui.theme.onPrimaryLight
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics
import com.zalledor.viplayer.presentation.ui.util.WindowWidthSizeClass
import com.zalledor.viplayer.presentation.ui.util.bottomBorder
import com.zalledor.viplayer.presentation.ui.util.currentWindowWidthDp
import com.zalledor.viplayer.presentation.ui.util.currentWindowWidthSizeClass
import com.zalledor.viplayer.presentation.ui.util.isLandscapeWindow
import com.zalledor.viplayer.presentation.ui.util.shelfCardMetrics
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.home
import com.zalledor.viplayer.shared.resources.home_load_error_action
import com.zalledor.viplayer.shared.resources.home_load_error_title
import com.zalledor.viplayer.shared.resources.live_tv
import com.zalledor.viplayer.shared.resources.minutes_label
import com.zalledor.viplayer.shared.resources.movies
import com.zalledor.viplayer.shared.resources.placeholder
import com.zalledor.viplayer.shared.resources.search_title
import com.zalledor.viplayer.shared.resources.series
import com.zalledor.viplayer.shared.resources.settings
import com.zalledor.viplayer.util.TvPivotBringIntoViewSpec
import com.zalledor.viplayer.util.extensions.dpadFocusable
import com.zalledor.viplayer.util.extensions.toSafeImageUrl
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform

@Composable
fun HomeScreen(viewModel: HomeViewModel = koinViewModel()) {
    // The 32 dp is subtracted before dividing, so in a MEDIUM window 600 dp wide, 568 / 3.5 =
    // 162.28 truncates to a card width of 162.
    val screenWidth = currentWindowWidthDp() - 32
    val windowSizeClass = currentWindowWidthSizeClass()
    // Wider windows show more cards per row; the width never drops below 1.
    val cardWidth = when (windowSizeClass) {
        WindowWidthSizeClass.MEDIUM -> (screenWidth / 3.5).toInt().coerceAtLeast(1)
        WindowWidthSizeClass.EXPANDED -> (screenWidth / 5.5).toInt().coerceAtLeast(1)
        else -> (screenWidth / 2.5).toInt().coerceAtLeast(1)
    }
    val coroutineScope = rememberCoroutineScope()
    val state by viewModel.state.collectAsState()
    val featured by viewModel.featured.collectAsState()
    val appSettings by viewModel.appSettings.collectAsState()
    val premiumStatus by viewModel.premiumStatus.collectAsState()
    // Plain remember keeps the flag across recompositions only, so the prompt is not restored
    // after the composition is recreated.
    var showPremiumPrompt by remember { mutableStateOf(false) }

    val castUiState = rememberLanCastUiState()
    val isTv = castUiState.isTv

    // The remember(viewModel) wrappers keep the same lambda instances across recompositions until
    // the view model changes.
    HomeScreenStateless(
        state = state,
        coroutineScope = coroutineScope,
        featured = featured,
        cardWidth = cardWidth,
        isRemoteLoading = state.isRemoteLoading(),
        errorMessage = state.errorMessageOrNull(),
        isTv = isTv,
        isCastEnabled = castUiState.isCastEnabled,
        castDeviceName = castUiState.castDeviceName,
        onCastClick = {
            if (premiumStatus.isPremium) {
                castUiState.onCastClick()
            } else {
                showPremiumPrompt = true
            }
        },
        changeType = remember(viewModel) { { type: Int? -> homeScreenCategoryClick(viewModel, type) } },
        openSettings = remember(viewModel) { { viewModel.openSettings() } },
        requestDetail = remember(viewModel) { viewModel::requestDetail },
        openSearch = remember(viewModel) { { viewModel.navigate(Search) } },
        openIptvSelection = remember(viewModel) { { viewModel.openIptvSelection() } },
        autoPlayFeaturedTrailers = appSettings.autoPlayFeaturedTrailers,
        callback = remember(castUiState, viewModel, isTv) {
            { channel: ChannelScreenModel ->
                // Sends the channel to the cast device when one is connected, otherwise opens it
                // here.
                homeScreenChannelClick(castUiState, viewModel, isTv, channel)
            }
        }
    )

    if (showPremiumPrompt) {
        PremiumPrompt(
            onDismiss = remember { { showPremiumPrompt = false } },
            onGoPremium = remember(viewModel) {
                {
                    // The flag is cleared before navigating so the prompt is gone when the user
                    // returns.
                    showPremiumPrompt = false
                    viewModel.openSettings()
                }
            }
        )
    }
    // Composed unconditionally so the picker can appear as soon as the cast button is clicked.
    LanCastPickerHost(castUiState = castUiState)
}

/*
 * Lays out the home screen as a Scaffold, passing state and callbacks through to
 * homeScreenStatelessHeader and HomeScreenContent. It also handles TV focus. Two FocusRequesters
 * are shared with those children. A header-focus flag is handed to the top bar, and a screen-focus
 * flag is set by the Scaffold's focus events. When RestoreTvFocusOnReturn restores focus, it tries
 * the media-tab requester first and falls back to the header.
 */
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
    changeType: (Int?) -> Unit = {},
    openSettings: () -> Unit = {},
    requestDetail: (ChannelScreenModel) -> Unit = {},
    openSearch: () -> Unit = {},
    openIptvSelection: () -> Unit = {},
    autoPlayFeaturedTrailers: Boolean = true,
    callback: (ChannelScreenModel) -> Unit = {}
) {
    // Handed to the top bar as isHeaderFocused and read by the Back handler, so both see the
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
            homeScreenStatelessHeader(
                isTv = isTv,
                changeType = changeType,
                openSearch = openSearch,
                openSettings = openSettings,
                state = state,
                isCastEnabled = isCastEnabled,
                castDeviceName = castDeviceName,
                onCastClick = onCastClick,
                headerFocusRequester = headerFocusRequester,
                isHeaderFocused = isHeaderFocused,
            )
        },
        content = { paddingValues ->
            HomeScreenContent(
                padding = paddingValues,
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

/*
 * Builds one titled row for a category and keeps the state that row needs: scroll position, the
 * selected channel, focus requesters and the last focused index. The caller's isTv flag picks the
 * TV or phone content builder, and that state is passed to it. The selected channel is given to
 * both builders, and whenever it holds a value, ShowInfo is composed after the column.
 */
// Lays out a category title followed by either a TV pivot row or a phone row of its channels.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryRow(
    category: CategoryModel,
    callback: (channel: ChannelScreenModel) -> Unit,
    requestDetail: (channel: ChannelScreenModel) -> Unit,
    isTv: Boolean,
    autoPlayFeaturedTrailers: Boolean
) {
    // Only one row is ever composed, so whichever branch runs uses this one scroll state.
    val state = rememberLazyListState()

    val channelHeight = 210.dp
    val selectedItem = remember { mutableStateOf<ChannelScreenModel?>(null) }
    val focusRowRequester = remember { FocusRequester() }
    // Keyed on the channel count, so there is exactly one requester per channel: 5 channels give 5
    // requesters. If the count changes, a fresh list replaces the old one.
    val focusRequesters = remember(category.channels.size) {
        List(category.channels.size) { FocusRequester() }
    }
    // Survives recreation through rememberSaveable and starts at 0, the first channel. It is
    // handed only to the TV builder.
    val lastFocusedIndex = rememberSaveable { mutableIntStateOf(0) }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = categoryTitle(category),
            fontSize = 20.sp,
        )
        if (isTv) {
            // This replaces how focused children are scrolled into view, and only for the TV row
            // inside this provider.
            CompositionLocalProvider(
                LocalBringIntoViewSpec provides TvPivotBringIntoViewSpec(0.1f)
            ) {
                categoryRowFocusBox(
                    channelHeight,
                    focusRowRequester,
                    lastFocusedIndex,
                    focusRequesters,
                    category,
                    state,
                    callback,
                    autoPlayFeaturedTrailers,
                    requestDetail,
                    selectedItem
                )
            }
        } else {
            // The box's own scope is the receiver of the phone builder, so it can read the measured
            // width constraints.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                categoryRowShelf(
                    state,
                    category,
                    callback,
                    autoPlayFeaturedTrailers,
                    requestDetail,
                    selectedItem
                )
            }
        }
    }

    // This sits outside the Column, so it takes none of its padding or size animation. A null
    // value composes nothing.
    selectedItem.value?.let { info ->
        ShowInfo(info)
    }

}

/*
 * Draws the app's top navigation header, picking a TV or a mobile layout. Each entry pairs a
 * localized label with a stable click callback and a string key. The TV layout also gets focus
 * requesters and a saved focused index, while the mobile layout gets only the entries and the cast
 * state.
 */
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
            focusedIndex = focusedIndexState,
            onFocusChanged = { focusedIndexState = it },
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

/*
 * Renders a row of header buttons, one for each (label, click action, content description) triple,
 * each paired with the focus requester at the same index. When a button gains focus, its index
 * goes up through onFocusChanged, so the caller can keep it and pass it back as focusedIndex.
 * selectedType decides which button is marked enabled.
 */
// Lays out the header buttons in a horizontally scrolling row and, on first composition,
// moves focus to the requested button (or the first one if the index is out of range).
@Composable
private fun HeaderTV(
    headerItems: List<Triple<String, () -> Unit, String>>,
    focusRequesters: List<FocusRequester>,
    focusedIndex: Int,
    onFocusChanged: (Int) -> Unit,
    isCastEnabled: Boolean,
    castDeviceName: String?,
    onCastClick: () -> Unit,
    selectedType: Int? = null
) {
    // Keyed on Unit, this runs once per entry into composition, so later changes to focusedIndex
    // do not move focus again. With an empty requester list nothing is requested.
    LaunchedEffect(Unit) {
        (focusRequesters.getOrNull(focusedIndex) ?: focusRequesters.firstOrNull())?.requestFocus()
    }

    // Both padding calls come after horizontalScroll, so the padding scrolls with the buttons.
    // Vertical padding adds up to 24dp (16 + 8).
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .horizontalScroll(androidx.compose.foundation.rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .padding(vertical = 8.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // Render main header buttons
        headerItems.forEachIndexed { index, (text, onClick, desc) ->
            // Each selected type marks exactly one button: types null/0/1 the first, 2 the second, 3 the third
            val enabled = when {
                (selectedType == null || selectedType == 0 || selectedType == 1) && index == 0 -> true
                // For example, selectedType 2 gives true only at index 1.
                selectedType == 2 && index == 1 -> true
                // Values such as 4 or -1 match no branch, so every button gets false.
                selectedType == 3 && index == 2 -> true
                else -> false
            }

            // focusRequesters must be at least as long as headerItems, or the indexed lookup
            // throws. Only focus gains are reported; losses are dropped.
            HeaderButtonTV(
                label = text,
                onAction = onClick,
                isFocused = index == focusedIndex,
                onFocusChanged = { hasFocus ->
                    if (hasFocus) onFocusChanged(index)
                },
                focusRequester = focusRequesters[index],
                contentDescription = desc,
                isDefault = (index == 0),
                isSelected = enabled
            )
        }

    }
}

/**
 * Focusable header button whose scale and text colour animate with selection and focus.
 */
@Composable
private fun HeaderButtonTV(
    label: String,
    onAction: () -> Unit,
    isFocused: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    focusRequester: FocusRequester,
    contentDescription: String,
    isDefault: Boolean,
    isSelected: Boolean = false
) {
    // Remembered so the same source survives recomposition; passing it to the TextButton below
    // lets collectIsFocusedAsState track that button's own focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isInteractionFocused by interactionSource.collectIsFocusedAsState()
    // Runs again each time the collected focus flips and reports it to the caller; the
    // onFocusChanged modifier below reports focus too, so the callback can receive the same value
    // more than once.
    LaunchedEffect(isInteractionFocused) { onFocusChanged(isInteractionFocused) }
    // Focus outranks selection here: a focused button scales to 1.1 whether or not it is selected,
    // a selected unfocused one to 1.03, and any other to 1.
    val buttonScale by animateFloatAsState(
        targetValue = when {
            // Either the caller's isFocused flag or the interaction source's own focus state is
            // enough to count as focused.
            isFocused || isInteractionFocused -> 1.1f
            isSelected -> 1.03f
            else -> 1f
        },
        animationSpec = tween(durationMillis = 300),
        label = "HeaderButtonScale"
    )

    // Precedence is the reverse of the scale: selection wins, so a button that is both selected
    // and focused gets 0.95 alpha rather than full white.
    val textColor by animateColorAsState(
        targetValue = when {
            isSelected -> Color.White.copy(alpha = 0.95f)
            isFocused || isInteractionFocused -> Color.White
            else -> Color.White.copy(alpha = 0.7f)
        },
        animationSpec = tween(durationMillis = 300),
        label = "HeaderButtonTextColor"
    )

    // Scaling through graphicsLayer changes only how the button is drawn, not its measured size,
    // so growing to 1.1 does not move neighbouring header buttons.
    Box(
        modifier = Modifier.graphicsLayer {
            scaleX = buttonScale
            scaleY = buttonScale
        }
    ) {
        // The click action is wired both to TextButton and to dpadFocusable, and the focus
        // requester lets callers move focus to this button explicitly.
        TextButton(
            onClick = onAction,
            modifier = Modifier
                .dpadFocusable(
                    onClick = onAction,
                    isDefault = isDefault
                )
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChanged(it.isFocused) }
                .clip(RoundedCornerShape(10.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .let { if (isSelected) it.bottomBorder(1.dp, TertiaryLight) else it }
                .semantics {
                    // Screen readers get this caller-supplied description for the button.
                    this.contentDescription = contentDescription
                },
            interactionSource = interactionSource
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleMedium,
                    color = textColor,
                    fontWeight = if (isSelected || isFocused || isInteractionFocused) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/*
 * Draws compact mobile header tabs, each an icon over a one-line label. HeaderTabMobile tracks its
 * own focus and derives animated background and content colors from selection and focus. The
 * content color goes to the caller's icon lambda, so icon and label share one tint.
 * MobileHeaderIcon fits that lambda, choosing a 20 dp icon by tab index.
 */
@Composable
private fun HeaderTabMobile(
    label: String,
    icon: @Composable (Color) -> Unit,
    onAction: () -> Unit,
    contentDescription: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Written only by the onFocusChanged callback below; a new value retargets both color
    // animations.
    var isFocused by remember { androidx.compose.runtime.mutableStateOf(false) }

    // Selection wins over focus: a selected, focused tab keeps the 18% primary fill, and only an
    // unselected focused tab gets 10% white. Changes fade over 200 ms.
    val backgroundColor by androidx.compose.animation.animateColorAsState(
        targetValue =
            when {
                isSelected -> MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
                isFocused -> Color.White.copy(alpha = 0.10f)
                else -> Color.Transparent
            },
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 200),
        label = "MobileHeaderBgColor",
    )

    // Same precedence as the background, so an idle tab shows white at 72% alpha.
    val contentColor by androidx.compose.animation.animateColorAsState(
        targetValue =
            when {
                isSelected -> MaterialTheme.colorScheme.primary
                isFocused -> Color.White
                else -> Color.White.copy(alpha = 0.72f)
            },
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 200),
        label = "MobileHeaderContentColor",
    )

    // Clip comes before background and clickable, so fill and ripple follow the rounded corners.
    // Padding comes last, so the padded area is filled and clickable. The 48 dp minimum keeps a
    // usable touch height.
    Column(
        modifier =
            modifier
                .defaultMinSize(minHeight = 48.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(backgroundColor)
                .clickable(onClick = onAction)
                .onFocusChanged {
                    // Placed after clickable, which makes the tab focusable, so focus changes
                    // reach this callback.
                    isFocused = it.isFocused
                }
                .semantics {
                    // One spoken description for the whole tab, since the icons pass null.
                    this.contentDescription = contentDescription
                }
                .padding(horizontal = 2.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Receives the animated color, not the target, so the icon fades in step with the label.
        icon(contentColor)
        // The single line with ellipsis keeps narrow tabs at a fixed height.
        Text(
            text = label,
            modifier = Modifier.padding(top = 3.dp),
            color = contentColor,
            fontSize = 10.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            lineHeight = 12.sp,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun MobileHeaderIcon(
    index: Int,
    tint: Color,
) {
    val iconSize = 20.dp
    // An index outside 0 to 5 matches no branch and draws nothing, leaving only the label.
    when (index) {
        0 -> Icon(ViIcons.home, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        1 -> Icon(ViIcons.movie, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        2 -> Icon(ViIcons.series, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        3 -> Icon(ViIcons.liveTv, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        4 -> Icon(ViIcons.search, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        5 -> Icon(ViIcons.settings, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}

/*
 * Renders a channel's header block: a one-line bold title, a metadata row filled only when the
 * channel has a detail object, and a description that always takes four lines. Data flows one way
 * from the ChannelScreenModel into Text elements, and nothing is stored or changed. Blank metadata
 * strings are skipped, so the row shrinks instead of leaving gaps. The description prefers the
 * channel's own non-blank text, then the detail's, then an empty string.
 */
// Lays out a channel's name, its rating, release date, runtime, cast and description.
@Composable
fun ShowInfo(channel: ChannelScreenModel){
    // focusable() lets the whole block receive focus as a single unit.
    Column(
        modifier = Modifier
            .focusable()
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null name shows as an empty string, cut to one line with an ellipsis.
        Text(
            text = channel.name ?: "",
            color = Color.White,
            fontSize = 32.sp,
            fontWeight = FontWeight.ExtraBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Meta Info Row
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null detail the Row has no children but still takes its 8dp vertical padding.
            // When detail exists, the release date is always shown, even if blank.
            channel.detail?.let { detail ->
                // Rating
                val rating = detail.rating.run {
                    // Hides the rating when it is blank or exactly the string "-1.0". For example,
                    // "7.5" passes and "-1" also passes, since only that exact text is filtered.
                    if (isNotBlank() && this != "-1.0") this else null
                }
                // Here `it` equals detail.rating, so the label below shows the same value with a
                // star appended, for example "7.5 ★".
                rating?.let {
                    Text(
                        text = "${detail.rating} ★",
                        color = MaterialTheme.colorScheme.tertiary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Release date
                Text(
                    text = detail.releaseDate,
                    color = Color.LightGray,
                    fontSize = 16.sp
                )
                // Duration
                if (detail.episodeRunTime.isNotBlank()) {
                    // The bordered Box draws the runtime as a small outlined badge.
                    Box(
                        modifier = Modifier
                            .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The runtime string, such as "45", is passed as the format argument of
                        // minutes_label.
                        Text(
                            text = stringResource(Res.string.minutes_label, detail.episodeRunTime),
                            color = Color.LightGray,
                            fontSize = 12.sp
                        )
                    }
                }
                // Cast, first three names
                if (detail.cast.isNotBlank()) {
                    // Splits on commas, keeps at most the first three pieces and rejoins them with
                    // ", ". Pieces are not trimmed, so "A, B,C,D" gives "A,  B, C". Fewer than
                    // three names show as they are.
                    Text(
                        text = detail.cast.split(",").take(3).joinToString(", "),
                        color = Color.LightGray,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

        // Overview
        Text(
            text = channel.description?.takeIf { it.isNotBlank() } ?: channel.detail?.description ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            minLines = 4
        )
    }
}

/*
 * Renders a channel's featured banner card that grows while its trailer plays. The trailer link is
 * taken from the channel's detail, and playback and player state live in remembered holders. Those
 * holders go to FeaturedBannerCardContent as mutable state, so the content can change them. The
 * card's height and width then follow through two 400 ms animations. setChannelContentDescription
 * adds accessibility properties from the channel.
 */
@Composable
fun FeaturedBannerItem(
    modifier: Modifier,
    channel: ChannelScreenModel,
    showTrailer: Boolean = false
) {
    // Keyed on channel.detail, so the link is recomputed only when the detail changes; any detail
    // that is neither a movie nor a serie yields an empty string.
    val trailerUrl = remember(channel.detail) {
        when (val detail = channel.detail) {
            is MovieDetailModel -> detail.trailerLink
            is SerieDetailModel -> detail.trailerLink
            else -> ""
        }
    }
    // remember has no key here, so this state survives recomposition but is not reset when a
    // different channel is passed in.
    val isPlaying = remember { mutableStateOf(value = false) }
    val playerState = remember { mutableStateOf(value = PlayerState.IDLE) }

    // The card expands only when trailers are enabled and playback is reported; isPlaying alone
    // does not change the size.
    val isExpanded = showTrailer && isPlaying.value
    
    val isLandscape = isLandscapeWindow()
    val defaultHeight = if (isLandscape) 210.dp else 240.dp
    val expandedHeight = if (isLandscape) 320.dp else 340.dp
    
    // Widths only apply in landscape; portrait cards fill the available width.
    val defaultWidth = if (isLandscape) (defaultHeight * 2) / 3 else 0.dp
    // Both widths derive from defaultHeight: in landscape 210dp gives 140dp by default and about
    // 373.3dp expanded.
    val expandedWidth = if (isLandscape) (defaultHeight * 16) / 9 else 0.dp
    
    val animatedHeight = animateDpAsState(
        targetValue = if (isExpanded) expandedHeight else defaultHeight,
        animationSpec = tween(durationMillis = 400),
        label = "CardHeightAnim"
    )

    // In portrait both targets are 0.dp, so this animation stays idle and the fillMaxWidth branch
    // ignores its value.
    val animatedWidth = animateDpAsState(
        targetValue = if (isExpanded) expandedWidth else defaultWidth,
        animationSpec = tween(durationMillis = 400),
        label = "CardWidthAnim"
    )

    // RectangleShape replaces the Card's default rounded corners.
    Card(
        modifier = modifier
            .then(
                if (isLandscape) {
                    Modifier
                        .height(animatedHeight.value)
                        .width(animatedWidth.value)
                } else {
                    Modifier
                        .height(animatedHeight.value)
                        .fillMaxWidth()
                }
            )
            .semantics {
                setChannelContentDescription(channel)
            },
        shape = RectangleShape
    ) {
        FeaturedBannerCardContent(
            showTrailer = showTrailer,
            channel = channel,
            trailerUrl = trailerUrl,
            isPlaying = isPlaying,
            playerState = playerState
        )
    }
}

/*
 * Renders the home content as one bold heading plus a horizontally scrolling row per category,
 * with row items built by categoryRowContent. A null or empty list shows three placeholder rows
 * instead. The callback is handed on with each category.
 */
// Lists each category as a title above a row of cards; without categories, placeholders are shown.
@Composable
fun ContentSection(
    state: HomeScreenModel? = null,
    categories: List<CategoryModel>? = listOf(),
    cardWidth: Int,
    callback: (ChannelScreenModel) -> Unit
) = if (categories.isNullOrEmpty()) {
    // Placeholders go straight into the caller's layout, outside the Column below, so the parent
    // decides how they stack.
    CreateCategoryPlaceholder(cardWidth = cardWidth)
    CreateCategoryPlaceholder(cardWidth = cardWidth)
    CreateCategoryPlaceholder(cardWidth = cardWidth)
} else {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Headings and rows follow list order, one pair per category.
        categories.forEach { category: CategoryModel ->
            Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = category.title.ifBlank {
                    // Used only when the title is blank or whitespace.
                    categoryTitle(category)
                },
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Passing this gives categoryRowContent the LazyListScope it needs to add items to
                // this row.
                categoryRowContent(category, cardWidth, callback, this)
            }
        }
    }
}

/*
 * Draws a loading skeleton for one category section: a shimmering, full-width column holding an
 * empty bold title line above a horizontal lazy row. The row's contents come from
 * createCategoryPlaceholderItems, which receives the card width and the row's list scope.
 */
// Placeholder for a row of category cards: a shimmering column holding a
// blank title and a lazy row of placeholder items.
@Composable
fun CreateCategoryPlaceholder(cardWidth: Int) {
    // Shimmer comes first in the chain, so it wraps the full-width bounds, padding included.
    Column(
        modifier = Modifier
            .shimmer()
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start, // Aligns content to the start
    ) {
        // The title line is bold at 18sp, with 8dp below it.
        Text(
            text = "",
            modifier = Modifier.padding(bottom = 8.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The row's own list scope goes in as this, so the helper can add the placeholder
            // entries to this row.
            createCategoryPlaceholderItems(cardWidth, this)
        }
    }
}

/**
 * Adds one content card per channel of the category to a row, each cardWidth dp wide.
 */
private fun categoryRowContent(
    category: CategoryModel,
    cardWidth: Int,
    callback: (ChannelScreenModel) -> Unit,
    lazyListScope: LazyListScope,
) {
    lazyListScope.items(category.channels) { channel ->
        ContentCard(modifier = Modifier.width(cardWidth.dp), channel = channel, callback = callback)
    }
}

/**
 * Adds five empty card-sized slots to a loading row; the shimmer of the row draws over them.
 */
private fun createCategoryPlaceholderItems(cardWidth: Int, lazyListScope: LazyListScope) {
    lazyListScope.items(5) {
        Box(modifier = Modifier.width(cardWidth.dp).aspectRatio(0.85f))
    }
}

/*
 * Renders one channel tile whose look follows its focus state. A remembered focus flag drives two
 * animated floats, scale and alpha, which the graphics layer applies when drawing. Clicking
 * returns the channel model to the caller. The image fills a box sized by the channel's aspect
 * ratio, and the name sits over a bottom gradient.
 */
// Draws one channel tile with a focus-driven scale and alpha, a click handler and a name overlay
// at the bottom.
@Composable
fun ContentCard(
    modifier: Modifier,
    channel: ChannelScreenModel,
    callback: (ChannelScreenModel) -> Unit,
) {

    // Remembered so the same source survives recomposition; with indication set to null the click
    // shows no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Starts false, so an unfocused tile rests at scale 1 and alpha 0.5 until focus arrives.
    var isFocused by remember { mutableStateOf(false) }

    // Runs over 300 ms from 1 to 1.1 on focus and back to 1 when focus leaves.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.1f else 1f,
        animationSpec = tween(durationMillis = 300), label = "FocusScale"
    )
    val alphaAnimation by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0.5f,
        animationSpec = tween(durationMillis = 300), label = "FocusAlpha"
    )
    // The focus observer sits before clickable so it sees the focus of the clickable node that
    // follows it in the chain.
    Box(
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused }
            .clickable(interactionSource = interactionSource, indication = null, onClick = { callback(channel) })
            .graphicsLayer {
                // These delegated values are read inside the layer block, so each animation frame
                // updates the layer without recomposing the tile.
                alpha = alphaAnimation
                // Scaling in the layer leaves the layout size alone: a focused tile grows by 10%
                // over its neighbours instead of pushing them aside.
                scaleX = scale
                scaleY = scale
            }
            .aspectRatio(channel.getImageRatio())
    ) {
        // Cropped to fill the whole box, so the image takes the tile's aspect ratio.
        ResilientAsyncImage(
            imageUrl = channel.streamIcon,
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            logTag = "ContentCard"
        )
        // Pinned to the bottom edge; the gradient darkens from translucent to solid black behind
        // the name.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0x40000000), Color.Black)
                    )
                )
                .padding(8.dp)
                .align(Alignment.BottomStart)
        ) {
            // A null name shows as empty text, and one line keeps the overlay the same height.
            Text(
                text = channel.name ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = onPrimaryLight,
                fontSize = 14.sp,
                maxLines = 1
            )
        }
    }
}

/*
 * Shows the home screen's error state and, from a nullable HomeScreenModel, decides whether remote
 * data is still loading or an error should be shown. Both extension helpers read the same
 * errorMessage field, so a non-blank error turns loading off and supplies the text that
 * HomeErrorState displays. HomeErrorState centers a title, the message and a button that hands
 * control back through its callback. A preview composable renders the stateless screen with fixed
 * values.
 */
@Composable
fun HomeScreenPreview() {
    // The coroutine scope comes from rememberCoroutineScope, so it lives only as long as this
    // preview's composition.
    HomeScreenStateless(
        null,
        rememberCoroutineScope(),
        emptyList(),
        100,
        true,
        null,
        true
    )
}

// True while no error is set and at least one of channels, VOD or series is still loading.
private fun HomeScreenModel?.isRemoteLoading(): Boolean {
    // A null model counts as not loading. For example, errorMessage "timeout" with isVodLoaded
    // false returns false, because an error overrides loading.
    return this != null && errorMessage.isNullOrBlank() &&
        (!isChannelLoaded || !isVodLoaded || !isSeriesLoaded)
}

private fun HomeScreenModel?.errorMessageOrNull(): String? {
    // Blank or whitespace-only messages become null, which matches the isNullOrBlank check used
    // for loading.
    return this?.errorMessage?.takeIf { it.isNotBlank() }
}

@Composable
private fun HomeErrorState(message: String, onOpenIptvSelection: () -> Unit) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.home_load_error_title),
                fontSize = 24.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
            // Long error text is cut at four lines and ends with an ellipsis.
            Text(
                text = message,
                color = Color.LightGray,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis
            )
            // The button only calls the callback it was given and navigates nowhere itself.
            Button(onClick = onOpenIptvSelection) {
                Text(stringResource(Res.string.home_load_error_action))
            }
        }
    }
}

@Composable
private fun ResilientAsyncImage(
    imageUrl: String?,
    modifier: Modifier,
    contentDescription: String?,
    contentScale: ContentScale,
    logTag: String
) {
    val safeUrl = imageUrl.toSafeImageUrl()
    var currentModel by remember(safeUrl) { mutableStateOf<String?>(safeUrl) }
    var retriedWithHttp by remember(safeUrl) { mutableStateOf(false) }

    AsyncImage(
        model = currentModel,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(Res.drawable.placeholder),
        error = painterResource(Res.drawable.placeholder),
        fallback = painterResource(Res.drawable.placeholder),
        onError = { state ->
            val model = currentModel
            // Retry once over plain HTTP when the HTTPS handshake fails, only if the original
            // address was plain HTTP
            if (!retriedWithHttp && model != null && model.startsWith("https://") &&
                imageUrl?.startsWith("http://", ignoreCase = true) == true &&
                state.result.throwable.isSslHandshakeFailure()
            ) {
                retriedWithHttp = true
                currentModel = model.replaceFirst("https://", "http://")
            }
        },
        contentScale = contentScale
    )
}

private fun Throwable.isSslHandshakeFailure(): Boolean {
    var current: Throwable? = this
    while (current != null) {
        val name = current::class.simpleName.orEmpty()
        val msg = current.message.orEmpty()
        if (name.contains("SSLHandshake", ignoreCase = true) ||
            name.contains("SSLException", ignoreCase = true) ||
            msg.contains("SSL", ignoreCase = true) ||
            msg.contains("handshake", ignoreCase = true)
        ) {
            return true
        }
        current = current.cause
    }
    return false
}

@Composable
private inline fun <reified T : Any> koinInjectOrNull(): T? {
    val koin = KoinPlatform.getKoinOrNull() ?: return null
    return remember {
        try {
            koin.scopeRegistry.rootScope.get<T>()
        } catch (_: Exception) {
            null
        }
    }
}

/*
 * Lays out the mobile header as one row: a tab for each header item, followed by a fixed-size cast
 * button, with each tab's icon and highlight chosen from its position in the list.
 */
// Mobile header row: one tab per header item, then the cast action button.
@Composable
private fun HeaderMobile(
    headerItems: List<Triple<String, () -> Unit, String>>,
    isCastEnabled: Boolean,
    castDeviceName: String?,
    onCastClick: () -> Unit,
    selectedType: Int? = null
) {
    // Each tab has weight 1f, so the tabs split the width left after the 48dp cast button equally.
    Row(
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The list index picks both the icon and the selection, so reordering headerItems changes
        // both together.
        headerItems.forEachIndexed { index, (label, action, contentDescription) ->
            HeaderTabMobile(
                label = label,
                icon = { tint -> MobileHeaderIcon(index, tint) },
                onAction = action,
                contentDescription = contentDescription,
                // Types 2, 3 and 1 select tabs 1, 2 and 3; no type selects the first tab.
                isSelected = when {
                    // A selectedType with no matching branch, such as 0, leaves every tab
                    // unselected.
                    selectedType == null -> index == 0
                    selectedType == 2 -> index == 1
                    selectedType == 3 -> index == 2
                    // With only three header items, index 3 never occurs, so type 1 selects no
                    // tab.
                    selectedType == 1 -> index == 3
                    else -> false
                },
                modifier = Modifier.weight(1f)
            )
        }
        // The mobile header is drawn only off TV, so the cast button is told it is not on a TV.
        CastActionButton(
            isTv = false,
            isCastEnabled = isCastEnabled,
            castDeviceName = castDeviceName,
            onCastClick = onCastClick,
            modifier = Modifier.size(48.dp)
        )
    }
}

/*
 * Picks what the home screen body shows from the screen state and flags, in a fixed priority
 * order. A state of type 2 or 3 always wins and shows the media tabs. Otherwise an error message
 * comes first, then a loading list, then the TV or phone featured layout. All branches share the
 * same padded full-size column.
 */
// Body of the home screen scaffold: media tabs for types 2 and 3, otherwise the
// error message, the loading list, the TV layout or the featured list.
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HomeScreenContent(
    state: HomeScreenModel?,
    callback: (ChannelScreenModel) -> Unit,
    isTv: Boolean,
    mediaTabFocusRequester: FocusRequester,
    errorMessage: String?,
    openIptvSelection: () -> Unit,
    isRemoteLoading: Boolean,
    hasFeaturedContent: Boolean,
    cardWidth: Int,
    requestDetail: (ChannelScreenModel) -> Unit,
    featured: List<CategoryModel>,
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
                    viewModel = viewModel,
                    onItemClick = callback,
                    onUpFromTopRow = {
                        if (isTv) {
                            // On TV, backing out of the media tabs moves focus to the header.
                            // Elsewhere this callback does nothing.
                            headerFocusRequester.requestFocus()
                        }
                    },
                    topRowFocusRequester = mediaTabFocusRequester,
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
            LazyColumn(modifier = Modifier.fillMaxSize()) { homeScreenStatelessPlaceholders(cardWidth, this) }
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
                homeScreenStatelessFeatured(featured, callback, requestDetail, autoPlayFeaturedTrailers, this)
            }
        }
    }
}

/*
 * Small top-level helpers for the home screen: accessors that read or write Compose state holders
 * owned by callers, click handlers that choose between casting, a premium prompt or navigation
 * through the view model, and builders that add header, placeholder and featured rows. None of
 * these keeps state of its own; each only reads or mutates the holders passed in. A channel click
 * tries the remote send first and navigates locally only when that send returns false.
 */
private fun featuredBannerIsPlaying(isPlaying: MutableState<Boolean>): Boolean =
    isPlaying.value

private fun setFeaturedBannerIsPlaying(isPlaying: MutableState<Boolean>, value: Boolean) {
    isPlaying.value = value
}

private fun featuredBannerPlayerState(playerState: MutableState<PlayerState>): PlayerState =
    playerState.value

private fun setFeaturedBannerPlayerState(playerState: MutableState<PlayerState>, state: PlayerState) {
    playerState.value = state
}

/**
 * The outer value unwraps the State and the inner one unwraps the Dp, so callers get a raw float
 * in dp units rather than pixels.
 */
private fun featuredBannerAnimatedHeight(animatedHeight: State<Dp>): Float =
    animatedHeight.value.value

private fun featuredBannerAnimatedWidth(animatedWidth: State<Dp>): Float =
    animatedWidth.value.value

private fun contentCardIsFocused(isFocused: MutableState<Boolean>): Boolean =
    isFocused.value

private fun setContentCardIsFocused(isFocused: MutableState<Boolean>, value: Boolean) {
    isFocused.value = value
}

private fun contentCardScale(scale: State<Float>): Float =
    scale.value

private fun contentCardAlphaAnimation(alphaAnimation: State<Float>): Float =
    alphaAnimation.value

private fun resilientAsyncImageCurrentModel(currentModel: MutableState<String?>): String? =
    currentModel.value

private fun setResilientAsyncImageCurrentModel(currentModel: MutableState<String?>, s: String) {
    currentModel.value = s
}

private fun resilientAsyncImageRetriedWithHttp(retriedWithHttp: MutableState<Boolean>): Boolean =
    retriedWithHttp.value

private fun setResilientAsyncImageRetriedWithHttp(retriedWithHttp: MutableState<Boolean>, value: Boolean) {
    retriedWithHttp.value = value
}

private fun homeScreenCastClick(
    castUiState: LanCastUiState,
    premiumStatus: State<PremiumStatus>,
    showPremiumPrompt: MutableState<Boolean>,
) {
    // Casting is gated on premium status; a non-premium user only raises the prompt flag, which
    // homeScreenPremiumClick later clears.
    if (premiumStatus.value.isPremium) castUiState.onCastClick()
    else showPremiumPrompt.value = true
}

private fun homeScreenCategoryClick(viewModel: HomeViewModel, type: Int?) {
    // Only type 1 opens live TV, with no stream preselected; every other value, null included,
    // goes to showCategory.
    if (type == 1) viewModel.navigate(LiveTV())
    else viewModel.showCategory(type)
}

private fun homeScreenChannelClick(
    castUiState: LanCastUiState,
    viewModel: HomeViewModel,
    isTv: Boolean,
    channel: ChannelScreenModel,
) {
    // A channel with a null streamId does nothing at all: it neither casts nor navigates.
    channel.streamId?.let { streamId ->
        val isChannel = channel.isLiveChannel
        val isSerie = channel.detail is SerieDetailModel
        val currentTime = channel.detail?.currentTime
        // The cast is guarded by isSerie, so a non-series detail yields a null episode id, as does
        // a series with no current episode.
        val existingSeriesId = if (isSerie) (channel.detail as SerieDetailModel).currentEpisode?.id else null

        // Try sending to remote first. If it sends, don't navigate locally.
        if (castUiState.sendPlayIfConnected(
                streamId = streamId,
                isLive = isChannel,
                isSeries = isSerie,
                episodeId = existingSeriesId,
                title = channel.name,
                positionMs = currentTime
            )
        ) return

        // Order matters: a live channel is matched first, so it always opens live TV whether or
        // not the device is a TV.
        when {
            channel.isLiveChannel -> viewModel.navigate(LiveTV(streamId))
            // Off TV, series open the series page and everything else opens the detail page.
            !isTv -> {
                // A null channel name is passed on as an empty string.
                if (channel.detail is SerieDetailModel) viewModel.navigate(Series(streamId, channel.name ?: ""))
                else viewModel.navigate(Detail(streamId))
            }

            else -> {
                // On TV the player opens directly, and isSerie tells it whether the stream is a
                // series episode.
                if (channel.detail is SerieDetailModel) viewModel.navigate(Player(streamId, isSeries = true))
                else viewModel.navigate(Player(streamId, isSeries = false))
            }
        }
    }
}

private fun homeScreenPremiumClick(viewModel: HomeViewModel, showPremiumPrompt: MutableState<Boolean>) {
    // The prompt flag is cleared before navigating to the premium screen.
    showPremiumPrompt.value = false
    viewModel.navigate(Premium)
}

/**
 * This and the next two handlers accept their argument and ignore it, so a caller can wire them in
 * where a callback is required but should do nothing.
 */
private fun homeScreenStatelessNoOpType(type: Int?) = Unit

private fun homeScreenStatelessNoOpChannelA(channel: ChannelScreenModel) = Unit

private fun homeScreenStatelessNoOpChannelB(channel: ChannelScreenModel) = Unit

private fun homeScreenStatelessScreenFocusChanged(
    isScreenFocused: MutableState<Boolean>,
    focus: androidx.compose.ui.focus.FocusState,
) {
    // FocusState.hasFocus is true when this node or any of its children holds focus.
    isScreenFocused.value = focus.hasFocus
}

@Composable
private fun homeScreenStatelessHeader(
    isHeaderFocused: MutableState<Boolean>,
    changeType: (Int?) -> Unit,
    openSearch: () -> Unit,
    openSettings: () -> Unit,
    isTv: Boolean,
    isCastEnabled: Boolean,
    castDeviceName: String?,
    onCastClick: () -> Unit,
    state: HomeScreenModel?,
    headerFocusRequester: androidx.compose.ui.focus.FocusRequester,
) {
    // The wrapper records whether focus is anywhere inside the header.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.onFocusChanged { isHeaderFocused.value = it.hasFocus },
        contentAlignment = Alignment.TopStart
    ) {
        Header(
            changeType, openSearch, openSettings, isTv, isCastEnabled, castDeviceName, onCastClick,
            state?.type, headerFocusRequester
        )
    }
}

private fun homeScreenStatelessPlaceholders(
    cardWidth: Int,
    lazyColumn: androidx.compose.foundation.lazy.LazyListScope,
) {
    // Always adds exactly three placeholder rows, each sized by cardWidth.
    lazyColumn.items(3) { CreateCategoryPlaceholder(cardWidth) }
}

private fun homeScreenStatelessFeatured(
    featured: List<CategoryModel>,
    callback: (ChannelScreenModel) -> Unit,
    requestDetail: (ChannelScreenModel) -> Unit,
    autoPlayFeaturedTrailers: Boolean,
    lazyColumn: androidx.compose.foundation.lazy.LazyListScope,
) {
    // Adds one phone row per featured category, so an empty list adds no rows.
    lazyColumn.items(featured) { category ->
        CategoryRow(category, callback, requestDetail, false, autoPlayFeaturedTrailers)
    }
}

/**
 * TV layout of the featured rows: a full-size lazy column with one TV category row per entry.
 */
@Composable
private fun tvHomeContent(
    callback: (ChannelScreenModel) -> Unit,
    requestDetail: (ChannelScreenModel) -> Unit,
    featured: List<CategoryModel>,
    autoPlayFeaturedTrailers: Boolean,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(featured) { category ->
            CategoryRow(category, callback, requestDetail, true, autoPlayFeaturedTrailers)
        }
    }
}

/*
 * Builds the lazy rows and header pieces of the home screen as small helpers that the composables
 * hand to Compose as modifier and content lambdas. A focusable category row keeps the index of the
 * last focused card in a shared MutableIntState and sends focus back to it whenever the row itself
 * is focused. It also clears the shared selected item once focus leaves the row. A shelf row sizes
 * its cards from the available width instead. The header helpers turn focus events and animated
 * State values into scale, font weight and callback calls.
 */
// Sends focus to the last focused card when the row itself gains focus and clears the
// selection once focus has left the row entirely.
private fun categoryRowFocusHandler(
    focusRequesters: List<FocusRequester>,
    category: CategoryModel,
    lastFocusedIndex: MutableIntState,
    selectedItem: MutableState<ChannelScreenModel?>,
    event: FocusState
) {
    // isFocused holds only while the row node itself has focus, and hasFocus also holds while a
    // card inside it has focus, so moving focus onto a card leaves the selection in place.
    if (event.isFocused) {
        // The saved index is clamped to the requester list, so a stale value cannot index past the
        // end: with 5 requesters a saved index of 7 targets card 4.
        val targetIndex = lastFocusedIndex.intValue
            .coerceIn(0, focusRequesters.size - 1)
        if (category.channels.isNotEmpty()) {
            focusRequesters[targetIndex].requestFocus()
        }
    } else if (!event.hasFocus) {
        selectedItem.value = null
    }
}

private fun categoryRowItems(
    category: CategoryModel,
    lastFocusedIndex: MutableIntState,
    autoPlayFeaturedTrailers: Boolean,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    focusRequesters: List<FocusRequester>,
    callback: (ChannelScreenModel) -> Unit,
    lazyListScope: LazyListScope
) {
    val channels = category.channels
    // The key is null, so items are identified by position, and each call builds its content
    // lambda from the current channel list.
    lazyListScope.items(count = channels.size, key = null, itemContent = categoryItemContent(channels, lastFocusedIndex, autoPlayFeaturedTrailers, requestDetail, selectedItem, focusRequesters, callback))
}

@Composable
private fun categoryRowFocusBox(
    cardHeight: Dp,
    focusRequester: FocusRequester,
    lastFocusedIndex: MutableIntState,
    focusRequesters: List<FocusRequester>,
    category: CategoryModel,
    rowListState: LazyListState,
    callback: (ChannelScreenModel) -> Unit,
    autoPlayFeaturedTrailers: Boolean,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>
) {
    // Attaching focusRequester lets outer code focus the row as a whole; that focus event then
    // reaches the handler, which passes it on to a card.
    val focusRowModifier = Modifier
        .height(cardHeight)
        .focusRequester(focusRequester)
        .onFocusEvent(remember(lastFocusedIndex, focusRequesters, category) { { event: FocusState -> categoryRowFocusHandler(focusRequesters, category, lastFocusedIndex, selectedItem, event) } })
    // The lambda runs with LazyListScope as receiver and passes that scope as `this`, because
    // categoryRowItems is a plain function rather than an extension.
    val itemsContent: LazyListScope.() -> Unit = remember(category, lastFocusedIndex, focusRequesters, callback, autoPlayFeaturedTrailers, requestDetail) { { categoryRowItems(category, lastFocusedIndex, autoPlayFeaturedTrailers, requestDetail, selectedItem, focusRequesters, callback, this) } }
    // This row uses a fixed 32 dp side padding and 16 dp gap, while the shelf row takes both from
    // its card metrics.
    LazyRow(modifier = focusRowModifier, state = rowListState, contentPadding = PaddingValues(horizontal = 32.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), content = itemsContent)
}

@Composable
private fun BoxWithConstraintsScope.categoryRowShelf(rowListState: LazyListState, category: CategoryModel, callback: (ChannelScreenModel) -> Unit, autoPlayFeaturedTrailers: Boolean, requestDetail: (ChannelScreenModel) -> Unit, selectedItem: MutableState<ChannelScreenModel?>) {
    // The metrics come from the BoxWithConstraints maxWidth, so a change in width yields new
    // metrics, and since cardMetrics is a remember key the item content is rebuilt.
    val cardMetrics = shelfCardMetrics(maxWidth)
    val rowHeightModifier = Modifier.height(cardMetrics.cardHeight)
    val itemsContent: LazyListScope.() -> Unit = remember(category, cardMetrics, callback, autoPlayFeaturedTrailers, requestDetail) { { shelfItems(category, cardMetrics, autoPlayFeaturedTrailers, requestDetail, selectedItem, callback, this) } }
    LazyRow(modifier = rowHeightModifier, state = rowListState, contentPadding = PaddingValues(horizontal = cardMetrics.contentPadding), horizontalArrangement = Arrangement.spacedBy(cardMetrics.gap), content = itemsContent)
}

private fun shelfItems(
    category: CategoryModel,
    cardMetrics: ShelfCardMetrics,
    autoPlayFeaturedTrailers: Boolean,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    callback: (ChannelScreenModel) -> Unit,
    lazyListScope: LazyListScope
) {
    val channels = category.channels
    val itemContent = CategoryRowItemContent(channels, cardMetrics, autoPlayFeaturedTrailers, requestDetail, selectedItem, callback)
    lazyListScope.items(count = channels.size, key = null) { index -> itemContent(this, index) }
}

/**
 * With an empty body, passing this as an index callback makes that callback do nothing.
 */
private fun ignoreIndex(index: Int?) {}

private fun onFocusedIndexChanged(focusedIndex: MutableIntState, index: Int) {
    focusedIndex.intValue = index
}

/**
 * Only gaining focus is reported, so losing focus never overwrites the last reported index.
 */
private fun headerTvFocusChanged(onFocusChanged: (Int) -> Unit, index: Int, hasFocus: Boolean) {
    if (hasFocus) onFocusChanged(index)
}

/**
 * The same scale value goes to both axes, so the button grows or shrinks without changing its
 * proportions.
 */
private fun headerButtonGraphicsLayer(scale: State<Float>, graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.scaleX = scale.value
    graphicsLayer.scaleY = scale.value
}

/**
 * Forwards isFocused rather than hasFocus, so focus held by a child of the button is reported as
 * false.
 */
private fun headerButtonFocusChanged(onFocusChanged: (Boolean) -> Unit, focusState: FocusState) {
    onFocusChanged(focusState.isFocused)
}

private fun headerButtonDescription(contentDescription: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = contentDescription
}

@Composable
private fun RowScope.headerButtonLabel(isSelected: Boolean, isFocused: Boolean, label: String, isFocusedState: State<Boolean>, textColor: State<Color>) {
    Text(
        text = label,
        fontSize = 16.sp,
        fontWeight = when {
            isSelected -> FontWeight.SemiBold
            isFocused || isFocusedState.value -> FontWeight.Bold
            else -> FontWeight.SemiBold
        },
        color = textColor.value,
        letterSpacing = 0.sp,
        maxLines = 1
    )
}

/**
 * Stores the node's own focus flag in the shared state, which other code can read to restyle the
 * tab.
 */
private fun tabFocusChanged(isFocused: MutableState<Boolean>, focusState: FocusState) {
    isFocused.value = focusState.isFocused
}

/*
 * Small receiver-scoped helpers for the home screen: they set accessibility labels through
 * semantics, set the layer alpha for the banner and its player, and release a banner video player
 * when its effect leaves composition. The dispose helper also writes to the caller's isPlaying and
 * playerState holders, so anything reading them sees a stopped, idle player afterwards.
 */
/** Semantics for a mobile header tab. */
private fun SemanticsPropertyReceiver.setHeaderContentDescription(contentDescription: String) {
    this.contentDescription = contentDescription
}

/** Semantics for a featured banner item; falls back to a generic label when the channel has no name. */
private fun SemanticsPropertyReceiver.setChannelContentDescription(channel: ChannelScreenModel) {
    contentDescription = channel.name ?: "Media item"
}

/** Hides the layer while the player is shown; keeps it fully opaque otherwise. */
private fun GraphicsLayerScope.bannerPlayerAlphaWhenShown(showPlayer: Boolean) {
    alpha = if (showPlayer) 0f else 1f
}

/**
 * Always sets alpha to 1, whether or not the player is showing.
 */
private fun GraphicsLayerScope.bannerFullAlpha() {
    alpha = 1f
}

private fun DisposableEffectScope.bannerPlayerDisposeEffect(
    player: VideoPlayer,
    isPlaying: MutableState<Boolean>,
    playerState: MutableState<com.zalledor.viplayer.core.player.PlayerState>,
): DisposableEffectResult = onDispose {
    // Cleanup runs before the state is reset, so the player is already released when playerState
    // becomes Idle.
    player.release()
    isPlaying.value = false
    playerState.value = com.zalledor.viplayer.core.player.PlayerState.IDLE
}

/*
 * Shows a channel's stream image in a banner card, with an optional watch-progress bar, and can
 * start a trailer player on top of it. The caller owns the isPlaying and playerState
 * MutableStates; the player's flows write into them, and they in turn decide whether the trailer
 * surface replaces the image. The player is built once per trailer URL. When it leaves composition
 * both states are reset and it is paused and released.
 */
// Card content of the featured banner: stream image, watch progress bar and the trailer player on top.
@Composable
private fun ColumnScope.FeaturedBannerCardContent(
    showTrailer: Boolean,
    channel: ChannelScreenModel,
    trailerUrl: String,
    isPlaying: MutableState<Boolean>,
    playerState: MutableState<PlayerState>
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // All three conditions must hold, so the image stays visible while the player is still
        // preparing or paused.
        val showPlayer = showTrailer && isPlaying.value && playerState.value == PlayerState.READY
        // Alpha 0 hides the image but keeps it composed and laid out under the player.
        ResilientAsyncImage(channel.streamIcon, Modifier.fillMaxSize().graphicsLayer { alpha = if (showPlayer) 0f else 1f }, null, ContentScale.Crop, "FeaturedBannerItem")
        val progress = channel.progress
        if (progress != null && progress > 0) {
            // Progress is a percentage: 45 becomes 0.45, and 130 is clamped to 1.
            val progressValue = (channel.progress / 100f).coerceIn(0f, 1f)
            // This bar is hidden together with the image whenever the trailer surface shows.
            Box(modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 12.dp, vertical = 10.dp).fillMaxWidth().height(14.dp).clip(RoundedCornerShape(999.dp)).background(Color.Black.copy(alpha = 0.55f)).border(width = 1.dp, color = Color.White.copy(alpha = 0.16f), shape = RoundedCornerShape(999.dp)).graphicsLayer { alpha = if (showPlayer) 0f else 1f }) { LinearProgressIndicator(progress = { progressValue }, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(999.dp)), color = MaterialTheme.colorScheme.primary, trackColor = Color.White.copy(alpha = 0.18f), strokeCap = ProgressIndicatorDefaults.LinearStrokeCap) }
        }
        // With a blank URL no player is created, so showPlayer can only become true if the shared
        // states already read playing and READY.
        if (showTrailer && trailerUrl.isNotBlank()) {
            // Resolved once per composition; a missing Koin instance or binding yields no player.
            val videoPlayerFactory = KoinPlatform.getKoinOrNull()?.let { koin ->
                remember {
                    try {
                        // A missing VideoPlayerFactory binding throws, and the catch below turns
                        // that into null.
                        koin.scopeRegistry.rootScope.get<VideoPlayerFactory>()
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            if (videoPlayerFactory != null) {
                // Keying on trailerUrl creates a new player for each new URL; the old player is
                // released by the DisposableEffect keyed on it.
                val player = remember(trailerUrl) { videoPlayerFactory.create(preferSeekableMkvExtractor = false).apply {
                    setMedia(trailerUrl)
                    setPlayWhenReady(true)
                } }
                // Each collector is cancelled when the player changes or leaves composition.
                LaunchedEffect(player) {
                    player.isPlaying.collect { isPlaying.value = it }
                }
                LaunchedEffect(player) {
                    player.state.collect { playerState.value = it }
                }
                // The shared states are reset first, so showPlayer turns false and the image
                // returns before the player is paused, its volume reset and the player released.
                DisposableEffect(player) { onDispose { isPlaying.value = false
                    playerState.value = PlayerState.IDLE
                    player.pause()
                    player.volume = 1f
                    player.release() } }
                // The surface is composed only while showPlayer holds; otherwise the player keeps
                // running without a view.
                if (showPlayer) VideoPlayerSurface(player = player, modifier = Modifier.fillMaxSize().graphicsLayer { alpha = 1f })
            }
        }
    }
}
