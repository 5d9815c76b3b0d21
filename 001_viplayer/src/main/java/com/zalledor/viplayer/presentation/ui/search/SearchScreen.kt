/*
 * Renders the channel search screen from a SearchViewModel, picking a side-by-side or stacked
 * layout from the device type and the space left after system insets. The input pane is stateless:
 * it shows the current query and sends edits back through onQueryChange and onClear, and on TV an
 * on-screen keyboard feeds the same callbacks. The results pane reads the same state snapshot and
 * shows exactly one of a spinner, a prompt, a too-short hint, a no-results message or a grid of
 * items. Both panes take the single state value collected at the top, so the query and results
 * they show always match.
 */
package com.zalledor.viplayer.presentation.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.search_empty_prompt
import com.zalledor.viplayer.shared.resources.search_min_characters
import com.zalledor.viplayer.shared.resources.search_no_results
import com.zalledor.viplayer.shared.resources.search_phone_description
import com.zalledor.viplayer.shared.resources.search_results_count
import com.zalledor.viplayer.shared.resources.search_results_title
import com.zalledor.viplayer.shared.resources.search_title
import com.zalledor.viplayer.shared.resources.search_tv_description
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Windows at least this wide get the side-by-side layout.
 */
private val TwoPaneBreakpoint = 840.dp
/**
 * Windows shorter than this also get the side-by-side layout rather than stacking the input pane
 * above the results.
 */
private val TwoPaneMinHeight = 380.dp

/**
 * The default onBack refers to viewModel, which works because Kotlin default expressions may use
 * earlier parameters.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel = koinViewModel(),
    onItemClick: (ChannelScreenModel) -> Unit,
    onBack: () -> Unit = { viewModel.pop() },
) {
    // collectAsState recomposes the screen on each emission, and both panes read this one
    // snapshot.
    val state by viewModel.state.collectAsState()
    val isTelevision = isTelevisionDevice()

    // maxWidth and maxHeight are measured after the navigation bar and IME insets are taken off,
    // so opening the keyboard can change the layout. For example, a 400dp-wide phone whose
    // keyboard leaves 300dp of height satisfies 300 < 380 and switches to two panes.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        // Any one condition picks two panes, and TV always does. A 900x600 window passes on width,
        // while a 400x800 window fails all three and stacks.
        val useTwoPane = isTelevision || maxWidth >= TwoPaneBreakpoint || maxHeight < TwoPaneMinHeight
        val contentPadding = if (useTwoPane) 24.dp else 16.dp

        if (useTwoPane) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // The input pane is held between 320 and 360dp wide, and the weighted results pane
                // takes the remaining width.
                SearchInputPane(
                    query = state.query,
                    isTv = isTelevision,
                    onQueryChange = viewModel::onQueryChange,
                    onClear = viewModel::onClear,
                    modifier = Modifier
                        .widthIn(min = 320.dp, max = 360.dp)
                        .fillMaxHeight(),
                    onBack = onBack,
                )

                SearchResultsPane(
                    state = state,
                    onItemClick = onItemClick,
                    isTv = isTelevision,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The stacked layout always passes isTv = false, so it shows the back button and
                // never shows the on-screen keyboard.
                SearchInputPane(
                    query = state.query,
                    isTv = false,
                    onQueryChange = viewModel::onQueryChange,
                    onClear = viewModel::onClear,
                    modifier = Modifier.fillMaxWidth(),
                    onBack = onBack,
                )

                // weight(1f) gives the results all the height left below the input pane.
                SearchResultsPane(
                    state = state,
                    onItemClick = onItemClick,
                    isTv = false,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Keeps no state of its own: the query comes in as a value and every change leaves through the
 * callbacks.
 */
@Composable
private fun SearchInputPane(
    query: String,
    isTv: Boolean,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        // On TV the column fills the full height so the keyboard has room, while on other devices
        // it only fills the width and wraps its content.
        Column(
            modifier = Modifier
                .then(if (isTv) Modifier.fillMaxSize() else Modifier.fillMaxWidth())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back button appears only when isTv is false, so back navigation depends on
                // isTv being false.
                if (!isTv) {
                    IconButton(
                        onClick = onBack,
                        modifier = Modifier.size(48.dp),
                        content = ComposableSingletonsSearchScreenKt.backIcon,
                    )
                }

                Text(
                    text = stringResource(Res.string.search_title),
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            // The description text switches between its TV and phone versions according to isTv.
            Text(
                text = stringResource(
                    if (isTv) Res.string.search_tv_description else Res.string.search_phone_description,
                ),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            SearchBar(
                query = query,
                onQueryChange = onQueryChange,
                onClear = onClear,
                isTelevision = isTv,
                modifier = Modifier.fillMaxWidth(),
            )

            // The on-screen keyboard appears only on TV, where there may be no touch keyboard.
            if (isTv) {
                // Each key builds the new query from the query of this composition. BACK drops the
                // last character and does nothing on an empty query, CLEAR defers to onClear,
                // SPACE appends a space, and any other key string is appended as it is, so "ne"
                // plus "W" becomes "neW".
                SearchKeyboard(
                    onKeyPress = { key ->
                        when (key) {
                            "BACK" -> if (query.isNotEmpty()) onQueryChange(query.dropLast(1))
                            "CLEAR" -> onClear()
                            "SPACE" -> onQueryChange("$query ")
                            else -> onQueryChange(query + key)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isDefaultFocusEnabled = true,
                )
            }
        }
    }
}

/**
 * Decides what the results area shows from a SearchUiState alone and reports taps through
 * onItemClick.
 */
@Composable
fun SearchResultsPane(
    state: SearchUiState,
    onItemClick: (ChannelScreenModel) -> Unit,
    isTv: Boolean,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The size is passed twice: once to choose the plural form and once as the format
            // argument. The counted title depends only on results being non-empty, so it can show
            // next to the spinner or the too-short hint.
            val resultsTitle = if (state.results.isNotEmpty()) {
                pluralStringResource(
                    Res.plurals.search_results_count,
                    state.results.size,
                    state.results.size,
                )
            } else {
                stringResource(Res.string.search_results_title)
            }

            Text(
                text = resultsTitle,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
            )

            // Order matters here. Loading is checked first, so the spinner replaces any stale
            // results. A blank query is checked before the length check, so a whitespace-only
            // query gets the prompt. Then a trimmed length under 3 gets the hint, so "  ab " trims
            // to "ab" with length 2. Only then does an empty list count as no results.
            when {
                state.isSearching -> Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }

                state.query.isBlank() -> SearchStateMessage(
                    text = stringResource(Res.string.search_empty_prompt, 3),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )

                state.query.trim().length < 3 -> SearchStateMessage(
                    text = stringResource(Res.string.search_min_characters, 3),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )

                state.results.isEmpty() -> SearchStateMessage(
                    text = stringResource(Res.string.search_no_results, state.query.trim()),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )

                else -> {
                    // The prefetch window ahead is 800dp on TV and 200dp elsewhere, and
                    // already-passed items within 400dp are kept composed.
                    val gridState = rememberLazyGridState(
                        LazyLayoutCacheWindow(ahead = if (isTv) 800.dp else 200.dp, behind = 400.dp),
                    )
                    // Adaptive makes as many columns as fit, each at least 128dp wide with 16dp
                    // gaps. A 600dp width gives (600+16)/(128+16) = 4.27, which makes 4 columns.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(128.dp),
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        state = gridState,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        itemsIndexed(
                            items = state.results,
                            key = { index, item ->
                                "${item.streamId ?: item.link}-${item.name.orEmpty()}-$index"
                            },
                        ) { _, item ->
                            SearchResultItem(
                                item = item,
                                onCLick = onItemClick,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Centres one line of state text in whatever space the caller's modifier gives it.
 */
@Composable
private fun SearchStateMessage(
    text: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}
