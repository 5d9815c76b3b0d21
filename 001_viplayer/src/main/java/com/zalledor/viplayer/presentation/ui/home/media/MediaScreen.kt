/*
 * Renders the media browsing screen by collecting paged categories, continue-watching entries,
 * browse layout and sort mode from the view model as Compose state. The layout value picks one of
 * two browsers, and both get the same paging sources, click handler and top-row focus wiring.
 * Preferences are refreshed once when the screen enters composition.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.domain.model.ListSortMode
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.ui.home.FeaturedBannerItem
import com.zalledor.viplayer.presentation.ui.home.ShowInfo
import com.zalledor.viplayer.presentation.ui.home.categoryTitle
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.presentation.ui.util.ShelfCardMetrics
import com.zalledor.viplayer.presentation.ui.util.shelfCardMetrics
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.continue_watching
import com.zalledor.viplayer.util.TvPivotBringIntoViewSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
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
            viewModel.onChannelClick(isTv, channel)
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
        mediaGroups = pagedCategories,
        continueWatching = continueWatching,
        isTv = isTv,
        requestDetail = viewModel::requestDetail,
        pagedChannelsForCategory = viewModel::pagedChannelsForCategory,
        callback = openItem,
        onUpFromTopRow = onUpFromTopRow,
        topRowFocusRequester = topRowFocusRequester,
        sortMode = sortMode,
        onSortSelect = viewModel::setSortMode,
    )
}

/**
 * List-detail browser of the media screen: the categories in a column, the channels of the
 * selected category (the first one until another is picked) in a second column, and the detail of
 * the selected channel beside them. Picking a channel requests its detail and shows it, observed
 * through observeCategoryDetail; the play button opens the channel through onItemClick. Continue
 * watching, when there is any, is offered as the first entry of the category column.
 */
@Composable
private fun MediaListDetailBrowser(
    pagedCategories: LazyPagingItems<CategoryModel>,
    continueWatching: List<ChannelScreenModel>,
    isTv: Boolean,
    onRequestDetail: (ChannelScreenModel) -> Unit,
    pagedChannelsForCategory: (Int) -> Flow<PagingData<ChannelScreenModel>>,
    observeCategoryDetail: (Int) -> Flow<DetailModel>,
    onItemClick: (ChannelScreenModel) -> Unit,
    onUpFromTopRow: () -> Unit,
    topRowFocusRequester: FocusRequester?,
) {
    // Null selects continue watching when it has entries, otherwise the first loaded category.
    var selectedCategory by remember { mutableStateOf<CategoryModel?>(null) }
    var selectedChannel by remember { mutableStateOf<ChannelScreenModel?>(null) }
    val showContinueWatching = selectedCategory == null && continueWatching.isNotEmpty()
    val category = selectedCategory
        ?: (if (pagedCategories.itemCount > 0) pagedCategories[0] else null).takeIf { !showContinueWatching }
    // The view model caches one paging flow per category id, so recomposing collects the same one.
    val channelItems = if (category != null) {
        pagedChannelsForCategory(category.id).collectAsLazyPagingItems()
    } else {
        null
    }
    val selectChannel = { channel: ChannelScreenModel ->
        selectedChannel = channel
        onRequestDetail(channel)
    }

    Row(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .then(if (topRowFocusRequester != null) Modifier.focusRequester(topRowFocusRequester) else Modifier)
        ) {
            if (continueWatching.isNotEmpty()) {
                item {
                    BrowserEntry(
                        text = stringResource(Res.string.continue_watching),
                        isSelected = showContinueWatching,
                        onClick = { selectedCategory = null }
                    )
                }
            }
            items(count = pagedCategories.itemCount) { index ->
                val item = pagedCategories[index] ?: return@items
                BrowserEntry(
                    text = categoryTitle(item),
                    isSelected = item.id == category?.id,
                    onClick = { selectedCategory = item }
                )
            }
        }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxHeight()) {
            if (showContinueWatching) {
                items(continueWatching.size) { index ->
                    val channel = continueWatching[index]
                    BrowserEntry(channel.name.orEmpty(), channel == selectedChannel) { selectChannel(channel) }
                }
            } else if (channelItems != null) {
                items(count = channelItems.itemCount) { index ->
                    val channel = channelItems[index] ?: return@items
                    BrowserEntry(channel.name.orEmpty(), channel == selectedChannel) { selectChannel(channel) }
                }
            }
        }
        Column(
            modifier = Modifier
                .weight(2f)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
        ) {
            selectedChannel?.let { channel ->
                val detailFlow = remember(channel.streamId) {
                    channel.streamId?.let(observeCategoryDetail)?.pairWithStreamId(channel.streamId)
                }
                val detail = detailFlow?.collectAsState(initial = null)?.value?.second
                ShowInfo(channel.copy(detail = detail ?: channel.detail))
                IconButton(
                    onClick = { onItemClick(channel) },
                    modifier = Modifier.padding(horizontal = 32.dp)
                ) {
                    Icon(ViIcons.play, contentDescription = channel.name)
                }
            }
        }
    }
}

/**
 * One clickable line of the list-detail browser, bold while selected.
 */
@Composable
private fun BrowserEntry(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        maxLines = 1
    )
}

/*
 * Builds the media home screen by collecting scroll state, focus requesters and a row count, then
 * passing them all to MediaScreenStatelessContent through one composable lambda. Every device renders the
 * same body. On TV it is wrapped in a CompositionLocalProvider that changes how rows scroll into
 * view. The focus map and focused-row index are remembered here, so they survive recomposition and
 * are shared with the body.
 */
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
        MediaScreenStatelessContent(
            listState = listState,
            sortMode = sortMode,
            onSortSelect = onSortSelect,
            onUpFromTopRow = onUpFromTopRow,
            continueWatching = continueWatching,
            isTv = isTv,
            onChannelSelected = callback,
            topVisibleItemIndex = topVisibleItemIndex,
            topRowFocusRequester = topRowRequester,
            rowCount = rowCount,
            scope = scope,
            mediaGroups = mediaGroups,
            onLongPress = requestDetail,
            channelsFlowProvider = pagedChannelsForCategory,
            rowFocusRequesters = rowFocusRequesters,
            focusedRow = focusedRowState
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

/*
 * Shows a horizontally scrolling row of continue-watching channels under a localized heading, with
 * details of the focused channel shown below it. On TV, each item can take focus: focusing one
 * records its index, selects it for the info panel and notifies the parent. Up and down key
 * presses on the whole column are consumed and become row moves, or a hand-off upward from the
 * first row. On touch devices, a tap records the index and fires the callback. The parent passes
 * in focus requesters, and the remembered index decides which item carries the shared row
 * requester.
 */
@Composable
fun ContinueWatchingRow(
    items: List<ChannelScreenModel>,
    isTv: Boolean,
    callback: (ChannelScreenModel) -> Unit,
    isTopRow: Boolean = false,
    topRowFocusRequester: FocusRequester = remember { FocusRequester() },
    onUpFromTopRow: () -> Unit = {},
    rowIndex: Int = 0,
    rowFocusRequester: FocusRequester? = null,
    onRowFocused: () -> Unit = {},
    onMoveRow: (Int) -> Unit = {}
) {
    // There is one requester per item, rebuilt whenever the item count changes, so indices always
    // line up with items; a new list of the same size keeps the old requesters.
    val focusRequesters = remember(items.size) { List(items.size) { FocusRequester() } }
    val lazyListState = rememberLazyListState()
    var selectedItem by remember { mutableStateOf<ChannelScreenModel?>(null) }
    // rememberSaveable keeps this index through saved-state restoration, so the row requester can
    // be placed back on the last focused item.
    var lastFocusedIndex = rememberSaveable { mutableIntStateOf(0) }
    
    // Clamp the saved index to the current list bounds
    val validIndex = if (items.isEmpty()) 0 else lastFocusedIndex.intValue.coerceIn(0, items.lastIndex)
    
    androidx.compose.foundation.layout.Column(
        modifier = androidx.compose.ui.Modifier
            .padding(16.dp)
            .then(
                if (isTv) {
                    // The preview handler runs before the children see the event, so up and down
                    // never reach the LazyRow's own focus search. Only KeyDown is handled, so the
                    // matching key-up does not trigger a second move.
                    androidx.compose.ui.Modifier.onPreviewKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                        when (event.key) {
                            Key.DirectionUp -> {
                                // The first row hands focus upward; other rows move to the previous row.
                                if (rowIndex == 0) onUpFromTopRow() else onMoveRow(-1)
                                // Returning true consumes the key, so the default focus traversal
                                // does not also move focus.
                                true
                            }
                            Key.DirectionDown -> {
                                // Move to the next row.
                                onMoveRow(1)
                                // Returning false for the other keys leaves left, right and select
                                // to the row and its items.
                                true
                            }
                            else -> false
                        }
                    }
                } else androidx.compose.ui.Modifier
            ),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        
        Text(text = stringResource(Res.string.continue_watching), fontSize = 20.sp)
        
        androidx.compose.foundation.layout.BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            // On the top row on TV, the row itself carries topRowFocusRequester and is focusable,
            // so the parent can focus the container as well as an item.
            LazyRow(
                state = lazyListState,
                modifier = Modifier
                    .then(
                        if (isTv && isTopRow) Modifier.focusRequester(topRowFocusRequester) else Modifier
                    )
                    .focusable()
            ) {
                items(items.size) { index ->
                    val mediaFocusRequester = if (isTv && isTopRow) {
                        // Only on the top row on TV does the item at validIndex use the parent's
                        // rowFocusRequester, so requesting row focus lands on the remembered item.
                        // For example, a saved index of 7 with 5 items clamps to 4, so the last
                        // item gets it.
                        if (index == validIndex && rowFocusRequester != null) {
                            rowFocusRequester
                        } else {
                            focusRequesters[index]
                        }
                    } else {
                        focusRequesters[index]
                    }
                    val modifier = if (isTv) {
                        Modifier
                            .focusRequester(mediaFocusRequester)
                            .onFocusChanged { state ->
                                if (state.isFocused) {
                                    // The index is saved first, then the info panel's item is set,
                                    // and then the parent learns that this row holds focus.
                                    lastFocusedIndex.intValue = index
                                    selectedItem = items[index]
                                    onRowFocused()
                                }
                            }
                            .clickable { callback(items[index]) }
                            .width(width = 180.dp)
                    } else {
                        // Without TV focus tracking, selectedItem is never set here, so the info
                        // panel below stays hidden.
                        Modifier
                            .clickable {
                                lastFocusedIndex.intValue = index
                                callback(items[index])
                            }
                            .width(width = 180.dp)
                    }
                    androidx.compose.foundation.layout.Column(modifier = modifier) {
                        Text(text = items[index].name.orEmpty(), fontSize = 12.sp)
                    }
                }
            }
        }
        
        // Show info below
        var itemToShow = selectedItem
        // Details appear only after some item has gained focus, which happens only on TV.
        if (itemToShow != null) {
            com.zalledor.viplayer.presentation.ui.home.ShowInfo(itemToShow)
        }
    }
}

/*
 * Renders one category row: a title, a horizontally scrolling list of paged channels, and an info
 * panel for whichever channel is selected. The channel flow is created once per category id and
 * collected into lazy paging items, whose loaded count sizes a list of per-card focus requesters.
 * On TV the row intercepts UP/DOWN key presses and reports them through onUpFromTopRow or
 * onMoveRow. Left/right keys pass through to the cards. The TV and touch layouts share one list
 * state and one selected-item state, and the panel below reads that selected item.
 */
// Builds the row for a category: its title, a D-pad driven channel list on TV
// or a touch layout otherwise, and the info panel for the selected channel.
@Composable
fun CategoryWithChannelsRow(
    category: CategoryModel,
    isTv: Boolean,
    requestDetail: (model: ChannelScreenModel) -> Unit,
    pagedChannelsForCategory: (categoryId: Int) -> Flow<PagingData<ChannelScreenModel>>,
    callback: (model: ChannelScreenModel) -> Unit,
    isTopRow: Boolean = false,
    topRowFocusRequester: FocusRequester? = remember { FocusRequester() },
    onUpFromTopRow: () -> Unit = {},
    // Cross-row (vertical) navigation; defaults make these optional for any caller.
    rowIndex: Int = 0,
    rowFocusRequester: FocusRequester? = null,
    onRowFocused: () -> Unit = {},
    onMoveRow: (Int) -> Unit = {}
) {
    // Keep rowState at the top level to preserve its state
    val rowState = rememberLazyListState()

    // Plain remember, not saveable, so the selection resets to null whenever this row leaves
    // composition; null hides the info panel.
    val selectedItem = remember { mutableStateOf<ChannelScreenModel?>(null) }

    // ── Shared sizing for TV and touch ──
    val itemHeight = 210.dp
    val itemWidth = itemHeight * 16 / 9
    // Dp times and div work on floats, so 210 × 2 = 420, and 420 / 3 = exactly 140.dp.
    val collapsedWidth = itemHeight * 2 / 3 // ~140.dp

    // Remembered per category so the flow stays stable across recompositions
    val channelsFlow = remember(category.id) { pagedChannelsForCategory(category.id) }
    // itemCount here counts only the items paging has loaded so far, so it grows as later pages
    // arrive.
    val channelsPagingItems: LazyPagingItems<ChannelScreenModel> = channelsFlow.collectAsLazyPagingItems()

    // One FocusRequester per item, rebuilt when itemCount changes
    val itemCount = channelsPagingItems.itemCount
    // Keyed on itemCount, so each newly loaded page (say 20 items becoming 40) builds an entirely
    // new list of requesters instead of extending the old one.
    val focusRequesters = remember(itemCount) {
        List(itemCount) { FocusRequester() }
    }

    // Vertical (cross-row) D-pad navigation: a row-level focus target so UP/DOWN can land
    // on adjacent rows, and the last focused card index so it survives recompositions.
    val localRowFocusRequester = remember { FocusRequester() }
    // A requester supplied by the caller takes priority, so whoever holds it can target this row;
    // otherwise the row-local one is used.
    val rowFocusRequester = rowFocusRequester ?: localRowFocusRequester
    // Saved state survives configuration changes and process recreation, starting at the first
    // card.
    val lastFocusedIndex = rememberSaveable { mutableIntStateOf(0) }
    // The zero-count branch is needed because coerceIn(0, -1) would throw; otherwise a saved index
    // of 15 with only 10 loaded items becomes 9.
    val defaultFocusIndex = if (itemCount <= 0) 0
        else lastFocusedIndex.categoryRowLastFocusedIndex().coerceIn(0, itemCount - 1)

    // UP/DOWN is intercepted at the row container: DOWN -> adjacent row,
    // UP -> sidebar / previous row. Horizontal keys are left untouched so in-row focus keeps working.
    val rowModifier = Modifier
        .padding(16.dp)
        .animateContentSize()
        .let { base ->
            if (!isTv) base
            else base.onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Preview handlers run parent-first, so returning true here keeps vertical keys
                // from ever reaching the cards, while false lets them handle horizontal keys.
                when (event.key) {
                    // The top row is decided by rowIndex, not by isTopRow.
                    Key.DirectionUp -> {
                        // Top row -> hand focus to the sidebar; any other row -> previous row.
                        if (rowIndex == 0) onUpFromTopRow() else onMoveRow(-1)
                        // The press is consumed even when it goes to the sidebar, so no card also
                        // reacts to it.
                        true
                    }
                    Key.DirectionDown -> {
                        // The row does not know how many rows exist, so the last row still sends
                        // +1; keeping the index in range is left to onMoveRow.
                        onMoveRow(1)
                        true
                    }
                    else -> false
                }
            }
        }

    Column(
        modifier = rowModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = categoryTitle(category),
            fontSize = 20.sp,
        )

        if (isTv) {
            // TV: horizontal row driven by D-pad focus, with a custom
            // bring-into-view spec for focus-follow scrolling.
            CompositionLocalProvider(
                LocalBringIntoViewSpec provides TvPivotBringIntoViewSpec(0.1f)
            ) {
                // The TV content gets the remembered focus index, per-card requesters and the same
                // selectedItem state that the panel below reads.
                tvRowContent(
                    itemHeight = itemHeight,
                    rowFocusRequester = rowFocusRequester,
                    onRowFocused = onRowFocused,
                    rowState = rowState,
                    defaultFocusIndex = defaultFocusIndex,
                    itemCount = itemCount,
                    focusRequesters = focusRequesters,
                    topRowFocusRequester = topRowFocusRequester,
                    channelsPagingItems = channelsPagingItems,
                    lastFocusedIndex = lastFocusedIndex,
                    isTopRow = isTopRow,
                    callback = callback,
                    requestDetail = requestDetail,
                    selectedItem = selectedItem,
                    collapsedWidth = collapsedWidth
                )
            }
        } else {
            // TOUCH: layout sized from the available width.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The touch layout gets no focus requesters or saved index; vertical key handling
                // exists only in the TV branch.
                touchRowContent(
                    rowState = rowState,
                    channelsPagingItems = channelsPagingItems,
                    callback = callback,
                    requestDetail = requestDetail,
                    selectedItem = selectedItem
                )
            }
        }

        // show the single info panel under the row
        selectedItem.value?.let { item ->
            ShowInfo(item)
        }
    }
}

/**
 * TV layout of a category row: a lazy row of paged channel banners that carries the row's focus
 * requester. While any card of the row holds focus this is the focused row; once focus has left the
 * row, the selection is cleared. The cards come from categoryRowContent, and the card at
 * defaultFocusIndex takes the top-row requester on the top row.
 */
@Composable
private fun tvRowContent(
    itemHeight: Dp,
    rowFocusRequester: FocusRequester,
    onRowFocused: () -> Unit,
    rowState: LazyListState,
    defaultFocusIndex: Int,
    itemCount: Int,
    focusRequesters: List<FocusRequester>,
    topRowFocusRequester: FocusRequester?,
    channelsPagingItems: LazyPagingItems<ChannelScreenModel>,
    lastFocusedIndex: MutableIntState,
    isTopRow: Boolean,
    callback: (ChannelScreenModel) -> Unit,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    collapsedWidth: Dp,
) {
    LazyRow(
        modifier = Modifier
            .height(itemHeight)
            .focusRequester(rowFocusRequester)
            .onFocusEvent { event ->
                if (event.hasFocus) onRowFocused() else selectedItem.value = null
            },
        state = rowState,
        contentPadding = PaddingValues(horizontal = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // With itemCount 0 the row holds one collapsed placeholder (see categoryRowContent).
        categoryRowContent(
            channelsPagingItems = channelsPagingItems,
            collapsedWidth = collapsedWidth.value,
            lastFocusedIndex = lastFocusedIndex,
            requestDetail = requestDetail,
            selectedItem = selectedItem,
            focusRequesters = focusRequesters,
            isTopRow = isTopRow,
            rememberedIndex = defaultFocusIndex,
            topRowFocusRequester = topRowFocusRequester ?: rowFocusRequester,
            callback = callback
        )
    }
}

/**
 * Touch layout of a category row: a lazy row of paged channel cards sized from the width the row
 * measures, filled by channelShelfContent.
 */
@Composable
private fun BoxWithConstraintsScope.touchRowContent(
    rowState: LazyListState,
    channelsPagingItems: LazyPagingItems<ChannelScreenModel>,
    callback: (ChannelScreenModel) -> Unit,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
) {
    val shelf = shelfCardMetrics(maxWidth)
    LazyRow(
        modifier = Modifier.height(shelf.cardHeight),
        state = rowState,
        contentPadding = PaddingValues(horizontal = shelf.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(shelf.gap),
    ) {
        channelShelfContent(channelsPagingItems, shelf, requestDetail, selectedItem, callback)
    }
}

/*
 * Private extension helpers that unwrap or assign Compose state holders (State, MutableIntState
 * and MutableState) for the media screen's continue-watching and category rows. A row-moving
 * helper clamps a target row index, stores it in the shared focused-row state, and then scrolls
 * and requests focus inside a coroutine. A click adapter forwards channel clicks to
 * MediaViewModel, and a LazyListScope extension adds the sort menu as one list item.
 */
// State readers and writers, the focus-moving helper, and the sort menu item used by
// the media screen's rows.

private fun State<List<ChannelScreenModel>>.continueWatchingValue() = value

private fun State<MediaBrowseLayout>.mediaBrowseLayoutValue() = value

private fun State<ListSortMode>.sortModeValue() = value

private fun MutableIntState.focusedRowValue() = intValue

private fun MutableIntState.setFocusedRow(value: Int) {
    intValue = value
}

// Moves the focused row by delta, scrolls it into view and then focuses it.
internal fun moveRow(
    rowCount: Int,
    scope: kotlinx.coroutines.CoroutineScope,
    focusedRow: MutableIntState,
    listState: LazyListState,
    rowFocusRequesters: SnapshotStateMap<Int, androidx.compose.ui.focus.FocusRequester>,
    delta: Int
) {
    // Clamping at 0 keeps the range valid when rowCount is 0: lastRow becomes 0 instead of -1,
    // which would make coerceIn throw.
    val lastRow = (rowCount - 1).coerceAtLeast(0)
    // With 5 rows, focused row 2 and delta -5, the sum -3 clamps to 0; focused row 4 and delta +1
    // stays at 4.
    val target = (focusedRow.intValue + delta).coerceIn(0, lastRow)
    // At either edge the clamp returns the current row, so no state write, scroll or focus request
    // happens.
    if (target == focusedRow.intValue) return
    // The state is updated before the coroutine starts, so readers see the new row before the
    // scroll finishes.
    focusedRow.setFocusedRow(target)
    scope.launch {
        listState.animateScrollToItem(target)
        // animateScrollToItem suspends until the scroll ends, so this 80 ms wait begins only after
        // the target item has been scrolled to.
        delay(80)
        // getOrPut creates and stores a requester for an index that has none yet.
        rowFocusRequesters.getOrPut(target) { androidx.compose.ui.focus.FocusRequester() }.requestFocus()
    }
}

private fun State<Boolean>.continueWatchingRowIsFocused() = value

private fun State<Float>.continueWatchingAlpha() = value

private fun MutableState<ChannelScreenModel>.continueWatchingSelectedItem() = value

private fun MutableState<ChannelScreenModel>.setContinueWatchingSelectedItem(model: ChannelScreenModel) {
    value = model
}

private fun MutableIntState.continueWatchingLastFocusedIndex() = intValue

private fun MutableIntState.setContinueWatchingLastFocusedIndex(index: Int) {
    intValue = index
}

/**
 * The first and second category row items each have their own focus flag, trailer flag and alpha
 * accessors.
 */
private fun State<Boolean>.categoryRowFirstItemIsFocused() = value

private fun MutableState<Boolean>.categoryRowFirstShowTrailer() = value

private fun MutableState<Boolean>.setCategoryRowFirstShowTrailer(value: Boolean) {
    this.value = value
}

private fun State<Float>.categoryRowFirstAlpha() = value

private fun State<Boolean>.categoryRowSecondItemIsFocused() = value

private fun MutableState<Boolean>.categoryRowSecondShowTrailer() = value

private fun MutableState<Boolean>.setCategoryRowSecondShowTrailer(value: Boolean) {
    this.value = value
}

private fun State<Float>.categoryRowSecondAlpha() = value

private fun MutableState<ChannelScreenModel>.categoryRowSelectedItem() = value

private fun MutableState<ChannelScreenModel>.setCategoryRowSelectedItem(model: ChannelScreenModel) {
    value = model
}

private fun MutableIntState.categoryRowLastFocusedIndex() = intValue

private fun MutableIntState.setCategoryRowLastFocusedIndex(index: Int) {
    intValue = index
}

private fun MediaViewModel.onChannelClick(isTv: Boolean, channel: ChannelScreenModel) {
    // The second argument is the inverse of isTv, so a TV channel passes false.
    onItemClick(channel, !isTv)
}

private fun LazyListScope.sortMenuItem(
    sortMode: ListSortMode,
    onSortSelect: (ListSortMode) -> Unit
) = item {
    // The sort menu sits alone in a full-width row, pushed to the right edge with 16 dp side
    // padding.
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        ListSortMenu(sortMode, onSortSelect)
    }
}

/**
 * Sort menu of the media screen: a text button naming the current sort mode opens a drop-down
 * list of every mode; picking one closes the list and calls onSortSelect with that mode.
 */
@Composable
private fun ListSortMenu(
    sortMode: ListSortMode,
    onSortSelect: (ListSortMode) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) {
            Text(text = sortModeLabel(sortMode))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            ListSortMode.entries.forEach { mode ->
                DropdownMenuItem(
                    text = { Text(text = sortModeLabel(mode)) },
                    onClick = {
                        expanded = false
                        onSortSelect(mode)
                    }
                )
            }
        }
    }
}

/**
 * Label of a sort mode in the sort menu.
 */
private fun sortModeLabel(mode: ListSortMode): String = when (mode) {
    ListSortMode.PROVIDER -> "Provider order"
    ListSortMode.NAME_ASC -> "Name A-Z"
    ListSortMode.NAME_DESC -> "Name Z-A"
    ListSortMode.ADDED -> "Recently added"
    ListSortMode.RATING -> "Rating"
}

/*
 * Builds the media home screen as one vertical lazy list: a sort header, an optional
 * continue-watching row, then one row per category loaded from paging. Each content row gets a
 * sequential row index, with the header not counted. Each row also gets a FocusRequester cached by
 * that index in a shared map. Row callbacks write the focused row into a shared MutableIntState,
 * and rowLoader reads the same map to scroll to a row and focus it. The row in the first visible
 * list item (row 0 while the header shows) is treated as the top row and receives the shared top-row requester and the
 * up-navigation callback.
 */
// Callback that moves focus to the given row, scrolling it into view first.
@Composable
private fun rowLoader(
    rowCount: Int,
    scope: CoroutineScope,
    listState: LazyListState,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    focusedRow: MutableIntState
): (Int) -> Unit {
    // The lambda is rebuilt only when rowCount, scope or listState change; focusedRow and
    // rowFocusRequesters are not keys, so it keeps the instances it first captured.
    return remember(rowCount, scope, listState) {
        { targetRow: Int ->
            focusedRow.intValue = targetRow
            scope.launch {
                // focusedRow is already set before this check, so an out-of-range target is
                // recorded but not scrolled or focused; with rowCount 5, target 5 or -1 stops
                // here.
                if (targetRow !in 0 until rowCount) return@launch
                listState.animateScrollToItem(targetRow + 1)
                // Waiting one frame gives the scrolled-in row a chance to compose and register its
                // requester before focus is requested.
                withFrameNanos { }
                // If the target row has never been composed, no requester is in the map and
                // nothing gets focus.
                rowFocusRequesters[targetRow]?.requestFocus()
            }
            // The explicit Unit makes the lambda return Unit instead of the Job from launch.
            Unit
        }
    }
}

@Composable
private fun LazyItemScope.continueWatchingItem(
    continueWatching: List<ChannelScreenModel>,
    isTv: Boolean,
    onChannelSelected: (ChannelScreenModel) -> Unit,
    rowIndex: Int,
    topVisibleItemIndex: Int,
    topRowFocusRequester: FocusRequester,
    onUpFromTopRow: () -> Unit,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    rowCount: Int,
    scope: kotlinx.coroutines.CoroutineScope,
    listState: LazyListState,
    focusedRow: MutableIntState
) {
    // Only the row in the first visible list item (row 0 while the header shows) gets top-row handling.
    val isTopRow = rowIndex == (topVisibleItemIndex - 1).coerceAtLeast(0)
    // getOrPut keeps one requester per row index across recompositions; rowLoader looks rows up by
    // the same index.
    val rowFocusRequester = rowFocusRequesters.getOrPut(rowIndex) { FocusRequester() }
    // The focus callback is remembered per row index and records this row as the focused one.
    val onRowFocused = remember(rowIndex) { { focusedRow.intValue = rowIndex; Unit } }
    val onRequestRowFocus = rowLoader(rowCount, scope, listState, rowFocusRequesters, focusedRow)
    ContinueWatchingRow(
        items = continueWatching,
        isTv = isTv,
        callback = onChannelSelected,
        isTopRow = isTopRow,
        topRowFocusRequester = topRowFocusRequester,
        onUpFromTopRow = onUpFromTopRow,
        rowIndex = rowIndex,
        rowFocusRequester = rowFocusRequester,
        onRowFocused = onRowFocused,
        onMoveRow = { delta -> onRequestRowFocus(rowIndex + delta) }
    )
}

@Composable
private fun LazyItemScope.categoryItem(
    category: CategoryModel,
    isTv: Boolean,
    onLongPress: (ChannelScreenModel) -> Unit,
    channelsFlowProvider: (Int) -> Flow<PagingData<ChannelScreenModel>>,
    onChannelSelected: (ChannelScreenModel) -> Unit,
    rowIndex: Int,
    topVisibleItemIndex: Int,
    topRowFocusRequester: FocusRequester,
    onUpFromTopRow: () -> Unit,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    rowCount: Int,
    scope: kotlinx.coroutines.CoroutineScope,
    listState: LazyListState,
    focusedRow: MutableIntState
) {
    // The wiring matches the continue-watching row, with the category and the paging callbacks
    // passed through.
    val isTopRow = rowIndex == (topVisibleItemIndex - 1).coerceAtLeast(0)
    val rowFocusRequester = rowFocusRequesters.getOrPut(rowIndex) { FocusRequester() }
    val onRowFocused = remember(rowIndex) { { focusedRow.intValue = rowIndex; Unit } }
    val onRequestRowFocus = rowLoader(rowCount, scope, listState, rowFocusRequesters, focusedRow)
    CategoryWithChannelsRow(
        category = category,
        isTv = isTv,
        requestDetail = onLongPress,
        pagedChannelsForCategory = channelsFlowProvider,
        callback = onChannelSelected,
        isTopRow = isTopRow,
        topRowFocusRequester = topRowFocusRequester,
        onUpFromTopRow = onUpFromTopRow,
        rowIndex = rowIndex,
        rowFocusRequester = rowFocusRequester,
        onRowFocused = onRowFocused,
        onMoveRow = { delta -> onRequestRowFocus(rowIndex + delta) }
    )
}

@Composable
private fun MediaScreenStatelessContent(
    listState: LazyListState,
    sortMode: ListSortMode,
    onSortSelect: (ListSortMode) -> Unit,
    onUpFromTopRow: () -> Unit,
    continueWatching: List<ChannelScreenModel>,
    isTv: Boolean,
    onChannelSelected: (ChannelScreenModel) -> Unit,
    topVisibleItemIndex: Int,
    topRowFocusRequester: FocusRequester,
    rowCount: Int,
    scope: CoroutineScope,
    mediaGroups: LazyPagingItems<CategoryModel>,
    onLongPress: (ChannelScreenModel) -> Unit,
    channelsFlowProvider: (Int) -> Flow<PagingData<ChannelScreenModel>>,
    rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>,
    focusedRow: MutableIntState
) {
    // The sort header is always list item 0, so list positions run one ahead of row indices.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only content rows are counted. With continue-watching shown, it is row 0 and categories
        // start at 1; otherwise the first category is row 0.
        var rowIndex = 0

        sortMenuItem(sortMode, onSortSelect)

        if (continueWatching.isNotEmpty()) {
            // The index is copied because the item lambda runs later, after rowIndex has kept
            // increasing.
            val currentRowIndex = rowIndex
            item {
                continueWatchingItem(
                    continueWatching, isTv, onChannelSelected, currentRowIndex,
                    topVisibleItemIndex, topRowFocusRequester, onUpFromTopRow, rowFocusRequesters,
                    rowCount, scope, listState, focusedRow
                )
            }
            rowIndex++
        }

        val groupsCount = mediaGroups.itemCount
        for (i in 0 until groupsCount) {
            // Reading an item from LazyPagingItems can trigger a page load. Null placeholders are
            // skipped without using a row index: if position 1 is null and continue-watching is
            // absent, position 2 becomes row 1.
            val category = mediaGroups[i] ?: continue
            val currentRowIndex = rowIndex
            item {
                // Keyed by the sort mode, so a new mode builds the row again and it asks
                // channelsFlowProvider for the channels in the new order.
                key(sortMode) {
                    categoryItem(
                        category, isTv, onLongPress, channelsFlowProvider, onChannelSelected,
                        currentRowIndex, topVisibleItemIndex, topRowFocusRequester, onUpFromTopRow,
                        rowFocusRequesters, rowCount, scope, listState, focusedRow
                    )
                }
            }
            rowIndex++
        }
    }
}

/*
 * Builds a horizontal row of paged channel banners that react to focus. categoryRowContent emits
 * either one placeholder or one item per paging slot, each drawn by categoryItemContent. When an
 * item gains focus it writes its index and channel into the shared lastFocusedIndex and
 * selectedItem, asks for details and may show its trailer; losing focus hides the trailer. Callers
 * can move focus to an item through focusRequesters, and in the top row also through
 * topRowFocusRequester, which is bound to the item at rememberedIndex.
 */
@Composable
private fun LazyItemScope.categoryItemContent(
    channelsPagingItems: androidx.paging.compose.LazyPagingItems<ChannelScreenModel>,
    lastFocusedIndex: androidx.compose.runtime.MutableIntState,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: androidx.compose.runtime.MutableState<ChannelScreenModel?>,
    focusRequesters: List<FocusRequester>,
    isTopRow: Boolean,
    rememberedIndex: Int,
    topRowFocusRequester: FocusRequester,
    callback: (ChannelScreenModel) -> Unit,
    index: Int
) {
    // Reading a LazyPagingItems slot may trigger a page load; a slot that is not loaded yet is
    // null and renders nothing.
    val item = channelsPagingItems[index] ?: return
    // The same source is passed to clickable below, so focus on the banner drives isFocused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    var showTrailer by remember { mutableStateOf(false) }

    // Tracks the focused position and the selected channel
    LaunchedEffect(isFocused, item) {
        if (isFocused) {
            // Nothing resets these on blur, so they keep the last focused item after focus leaves
            // the row.
            lastFocusedIndex.intValue = index
            selectedItem.value = item
        }
    }

    // Requests details and toggles the trailer when focus changes
    LaunchedEffect(isFocused) {
        if (isFocused) {
            requestDetail(item)
            // The trailer shows only when selectedItem equals this item, which the effect above
            // assigns on the same focus gain.
            showTrailer = selectedItem.value == item
        } else {
            showTrailer = false
        }
    }

    // Fades the banner to full opacity when focused and to half when not, for example from 1 to
    // 0.5 over 500 ms on blur.
    val alphaAnimation by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0.5f,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
        label = "FocusAlpha"
    )

    Box(modifier = Modifier.fillMaxHeight()) {
        // getOrElse falls back to FocusRequester.Default when focusRequesters has fewer entries
        // than the row has items, so those extra items cannot be targeted.
        FeaturedBannerItem(
            modifier = Modifier
                .fillMaxSize() // Occupy the entire Box
                .focusRequester(focusRequesters.getOrElse(index) { FocusRequester.Default })
                // Apply row-specific focusRequester (for topRowFocusRequester)
                .then(if (isTopRow && index == rememberedIndex) Modifier.focusRequester(topRowFocusRequester) else Modifier)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // With indication set to null there is no ripple, so the alpha change is the
                    // only visual feedback.
                    callback(item)
                }
                .graphicsLayer { alpha = alphaAnimation },
            channel = item,
            showTrailer = showTrailer
        )
    }
}

private fun androidx.compose.foundation.lazy.LazyListScope.categoryRowContent(
    channelsPagingItems: androidx.paging.compose.LazyPagingItems<ChannelScreenModel>,
    collapsedWidth: Float,
    lastFocusedIndex: androidx.compose.runtime.MutableIntState,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: androidx.compose.runtime.MutableState<ChannelScreenModel?>,
    focusRequesters: List<FocusRequester>,
    isTopRow: Boolean,
    rememberedIndex: Int,
    topRowFocusRequester: FocusRequester,
    callback: (ChannelScreenModel) -> Unit
) {
    // An empty row still reserves collapsedWidth dp at full height, so the layout does not
    // collapse while channels load.
    if (channelsPagingItems.itemCount == 0) {
        // Placeholder while no channels are loaded
        item {
            Box(modifier = Modifier.width(collapsedWidth.dp).fillMaxHeight())
        }
    } else {
        // Items are keyed by position rather than by channel, so remembered state such as
        // showTrailer follows the index if the data shifts.
        items(
            count = channelsPagingItems.itemCount,
            key = { index -> index }
        ) { index ->
            categoryItemContent(
                channelsPagingItems = channelsPagingItems,
                lastFocusedIndex = lastFocusedIndex,
                requestDetail = requestDetail,
                selectedItem = selectedItem,
                focusRequesters = focusRequesters,
                isTopRow = isTopRow,
                rememberedIndex = rememberedIndex,
                topRowFocusRequester = topRowFocusRequester,
                callback = callback,
                index = index
            )
        }
    }
}

/*
 * Builds one horizontal shelf of channel cards inside a lazy list, reading channels from a paging
 * source. The shelf builder adds a single placeholder item when there are no items, and otherwise
 * one keyed card per index. Each card uses its own interaction source to follow keyboard or remote
 * focus. A focused card writes its channel into the shared selectedItem state, asks for details
 * and turns on its trailer. Losing focus turns the trailer off but leaves the selection as it is.
 */
// This part of the file holds the channel shelf's item builder and the per-card
// content, which wires focus, trailer and alpha state together.
// The trailer flag and the alpha are read through the category-row state accessors above.
@Composable
private fun LazyItemScope.channelShelfItem(
    channelsPagingItems: LazyPagingItems<ChannelScreenModel>,
    shelf: ShelfCardMetrics,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    callback: (ChannelScreenModel) -> Unit,
    index: Int,
) {
    // Reading an index from LazyPagingItems also tells paging which item was accessed, so nearby
    // pages can load. A null here is a slot whose data has not arrived yet, and nothing is drawn
    // for it.
    val channel = channelsPagingItems[index] ?: return
    // The same interaction source is handed to clickable below, so isFocused reflects the focus of
    // the clickable card itself.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val showTrailer = remember { mutableStateOf(false) }

    // This effect only ever sets the selection and never clears it. The most recently focused
    // channel therefore stays selected after focus moves away from the shelf.
    LaunchedEffect(isFocused, channel) {
        if (isFocused) {
            selectedItem.value = channel
        }
    }
    val focusAlpha = animateFloatAsState(
        targetValue = if (isFocused) 1f else 1f,
        animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
        label = "FocusAlpha",
    )
    Box(
        modifier = Modifier
            .width(shelf.cardWidth)
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // indication = null removes the click ripple. The onClick lambda is remembered against
        // both callback and channel, so a different channel in the same slot gets a new lambda.
        val clickModifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(callback, channel) { { callback(channel) } },
            )
        // focusAlpha is passed as a State object, not as its value, so it is not read during
        // composition at this point.
        FeaturedBannerItem(
            modifier = clickModifier
                .graphicsLayer { alpha = focusAlpha.categoryRowFirstAlpha() },
            channel = channel,
            showTrailer = showTrailer.categoryRowFirstShowTrailer(),
        )
    }

    // Focus drives the detail request and whether the trailer plays.
    LaunchedEffect(isFocused) {
        // This effect restarts only when isFocused changes. A new channel arriving in a card that
        // stays focused does not request details again.
        if (isFocused) {
            selectedItem.value = channel
            requestDetail(channel)
            showTrailer.value = true
        } else {
            showTrailer.value = false
        }
    }
}

private fun LazyListScope.channelShelfContent(
    channelsPagingItems: LazyPagingItems<ChannelScreenModel>,
    shelf: ShelfCardMetrics,
    requestDetail: (ChannelScreenModel) -> Unit,
    selectedItem: MutableState<ChannelScreenModel?>,
    callback: (ChannelScreenModel) -> Unit,
) {
    // An empty shelf still gets one item, so the row is never empty.
    if (channelsPagingItems.itemCount == 0) {
        item { Box(modifier = Modifier.width(shelf.cardWidth).fillMaxHeight()) }
    } else {
        // Keys are the index, so each card's remembered state is tied to its position.
        items(
            count = channelsPagingItems.itemCount,
            key = { index -> index },
        ) { index ->
            channelShelfItem(
                channelsPagingItems = channelsPagingItems,
                shelf = shelf,
                requestDetail = requestDetail,
                selectedItem = selectedItem,
                callback = callback,
                index = index,
            )
        }
    }
}
