/*
 * Renders the series detail page from the SeriesDetailViewModel that the navigation entry created
 * for this route: the cover, facts and plot, a play or resume button for the current episode, the
 * favourite, watchlist and reaction controls, a row of season chips and the episode rows of the
 * chosen season. Episodes start through startEpisode, which hands the episode to a connected cast
 * device or, after the ad gate, opens the player. Episode downloads are for premium users only;
 * everyone else gets the premium prompt.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.domain.model.ReactionValue
import com.zalledor.viplayer.download.DownloadState
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.ui.components.AdGate
import com.zalledor.viplayer.presentation.ui.components.LanCastUiState
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import com.zalledor.viplayer.presentation.ui.components.PremiumPrompt
import com.zalledor.viplayer.presentation.ui.components.VodPlaybackAdRequest
import com.zalledor.viplayer.presentation.ui.components.rememberLanCastUiState
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.episode_short_label
import com.zalledor.viplayer.shared.resources.minutes_label
import com.zalledor.viplayer.shared.resources.season_label
import com.zalledor.viplayer.util.extensions.toSafeImageUrl
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The series detail page. [viewModel] defaults to the instance the navigation entry already
 * created for this route in the same view-model store.
 */
@Composable
fun SeriesDetailScreen(
    viewModel: SeriesDetailViewModel = koinViewModel(),
) {
    // The collected value is null until a series is available, and the branch below keys on that:
    // null shows the placeholder with a retry action instead of the page.
    val detail by viewModel.state.collectAsState()
    // Read once here and passed down, where it is used for hero focus and as the device flag
    // handed to the ad gate.
    val isTv = isTelevisionDevice()
    // One remembered instance is shared by the error collector below and the SnackbarHost, so
    // messages sent by one appear in the other and survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Owned at this level and handed to the body as MutableState, so the hero action or an episode
    // row deep in the list can raise the prompt drawn at the end of this function.
    val showPremiumPrompt = remember { mutableStateOf(false) }

    // Keyed on the view model, so collection starts once for each instance and is cancelled when
    // the screen leaves composition; collect suspends for as long as the flow runs.
    LaunchedEffect(viewModel) {
        viewModel.downloadErrors.collect(SnackbarMessageCollector(snackbarHostState))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The title comes from the view model itself rather than from the loaded detail, so
            // the bar is drawn while detail is still null.
            PageTopBar(title = viewModel.title, onBack = { viewModel.pop() })
            // A delegated property such as detail cannot be smart-cast, so it is copied into a
            // local val before the null check.
            val series = detail
            if (series == null) {
                DetailPlaceholder(onRetry = viewModel::retry)
            } else {
                SeriesDetailBody(
                    series = series,
                    viewModel = viewModel,
                    isTv = isTv,
                    showPremiumPrompt = showPremiumPrompt,
                )
            }
        }
        // As the Box's second child the snackbar is drawn above the column and pinned to the
        // bottom edge.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }

    // Both prompt actions clear the flag first; go-premium then navigates to Premium, so the
    // prompt is gone when the new destination shows.
    if (showPremiumPrompt.value) {
        PremiumPrompt(
            onDismiss = { showPremiumPrompt.value = false },
            onGoPremium = {
                showPremiumPrompt.value = false
                viewModel.navigate(Premium)
            },
        )
    }
}

/**
 * The loaded page. The season holding the current episode is chosen first, so its episodes are
 * the ones listed when the page opens.
 */
@Composable
private fun SeriesDetailBody(
    series: SerieDetailModel,
    viewModel: SeriesDetailViewModel,
    isTv: Boolean,
    showPremiumPrompt: MutableState<Boolean>,
) {
    // Kept as a State rather than a delegate so the derived state below can read it lazily.
    val premiumStatus = viewModel.premiumStatus.collectAsState()
    // Reading premiumStatus.value inside derivedStateOf tracks it without a remember key, and
    // readers of isPremium recompose only when the boolean itself changes, not on every status
    // emission.
    val isPremium = remember { derivedStateOf { premiumStatus.value.isPremium } }
    val isFavorite by viewModel.isFavorite.collectAsState()
    val isInWatchlist by viewModel.isInWatchlist.collectAsState()
    val watchlistError by viewModel.watchlistError.collectAsState()
    val reaction by viewModel.reaction.collectAsState()
    // The ad gate comes from Koin and is shared by the hero action and every episode row.
    val adGate = koinInject<AdGate>()
    val castUiState = rememberLanCastUiState()
    // Always holds the newest series, so click lambdas created earlier read the current name
    // through state.value when they run.
    val state = rememberUpdatedState(series)
    // The same requester goes to the hero button through SeriesHeader and to requestHeroFocus, so
    // the request has a target.
    val heroFocusRequester = remember { FocusRequester() }
    val seasonListState = rememberLazyListState()

    // indexOfFirst gives -1 when no season holds an episode whose id equals the current episode's,
    // and coerceAtLeast turns that into 0. Example: seasons [1,2,3] and [4,5,6] with current id 5
    // give 1; no match gives -1, then 0.
    val currentSeasonIndex = series.seasons
        .indexOfFirst { season -> season.episodes.any { it.id == series.currentEpisode?.id } }
        .coerceAtLeast(0)
    // Keyed on streamId: a chip choice survives recomposition and new detail emissions for the
    // same series, while another series starts at its own current season. The initial value is
    // only computed when the key changes, so a later current-episode change does not move the
    // selection.
    var selectedSeason by remember(series.streamId) { mutableIntStateOf(currentSeasonIndex) }
    // getOrNull and orEmpty turn an index past the end, or a series with no seasons, into an empty
    // episode list instead of an exception.
    val episodes = series.seasons.getOrNull(selectedSeason)?.episodes.orEmpty()

    // Runs once per series, again only when streamId changes.
    LaunchedEffect(series.streamId) {
        requestHeroFocus(isTv, heroFocusRequester)
    }
    // Re-keyed on the current episode's id as well, so the season row scrolls again when the
    // current episode changes; it is skipped when there are no seasons.
    LaunchedEffect(series.streamId, series.currentEpisode?.id) {
        if (series.seasons.isNotEmpty()) scrollToCurrentSeason(series, series.seasons, seasonListState)
    }

    // Built on every composition from the selected season's episodes and later called once per
    // index with the LazyItemScope as receiver; isTv is passed both as isTv and as isTvDevice, and
    // uiState is the updated series state.
    val itemContent = SeriesDetailItemContent(
        items = episodes,
        isTv = isTv,
        viewModel = viewModel,
        premiumStatus = isPremium,
        series = series,
        uiState = state,
        adGate = adGate,
        isTvDevice = isTv,
        castUiState = castUiState,
        showPremiumPrompt = showPremiumPrompt,
    )

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The fixed keys "header" and "seasons" cannot clash with the episode keys, which all
        // start with "episode-".
        item(key = "header") {
            SeriesHeader(
                series = series,
                isFavorite = isFavorite,
                isInWatchlist = isInWatchlist,
                watchlistError = watchlistError,
                reaction = reaction,
                heroFocusRequester = heroFocusRequester,
                // The hero button plays the current episode, or the first one when none was
                // watched yet, and resumes it when it has progress.
                onPlay = (series.currentEpisode ?: series.seasons.firstOrNull()?.episodes?.firstOrNull())?.let { episode ->
                    PlayEpisodeAction(episode, viewModel, adGate, isTv, state, castUiState)
                },
                onToggleFavorite = ToggleFavoriteAction(viewModel),
                onToggleWatchlist = ToggleWatchlistAction(viewModel),
                onReact = ReactAction(viewModel),
            )
        }
        item(key = "seasons") {
            LazyRow(
                state = seasonListState,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Chips are keyed by season id; a click only changes selectedSeason, which
                // recomputes episodes and the item list below on the next composition.
                itemsIndexed(series.seasons, key = { _, season -> season.id }) { index, season ->
                    FilterChip(
                        selected = index == selectedSeason,
                        onClick = { selectedSeason = index },
                        label = { Text(stringResource(Res.string.season_label, season.seasonNumber)) },
                    )
                }
            }
        }
        // The key lambda casts each entry to EpisodeModel, so the list given to IndexedItemKey
        // must hold only episodes. LazyColumn rejects duplicate keys, so two episodes with the
        // same id in one season would fail here.
        items(
            count = episodes.size,
            key = IndexedItemKey({ _, episode -> "episode-${(episode as EpisodeModel).id}" }, episodes),
            contentType = IndexedItemContentType(episodes),
        ) { index ->
            itemContent(this, index)
        }
    }
}

/**
 * The top of the page: cover, name, facts, plot and the row of controls.
 */
@Composable
private fun SeriesHeader(
    series: SerieDetailModel,
    isFavorite: Boolean,
    isInWatchlist: Boolean,
    watchlistError: Boolean,
    reaction: ReactionValue?,
    heroFocusRequester: FocusRequester,
    onPlay: (() -> Unit)?,
    onToggleFavorite: () -> Unit,
    onToggleWatchlist: () -> Unit,
    onReact: (ReactionValue) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The series name fills both name and title; the facts list is release date, genre and
        // rating in that order.
        DetailHeading(
            cover = series.cover,
            name = series.name,
            title = series.name,
            facts = listOf(series.releaseDate, series.genre, series.rating),
            coverWidth = 160.dp,
        ) {
            // The plot is cut to six lines with an ellipsis so a long text does not push the
            // controls down.
            Text(
                text = series.description,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 6,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The local val lets the null check cover the later field reads. Resume needs all three: a
        // current episode, progress above RESUME_POSITION_THRESHOLD_MS, and not completed, so a
        // finished episode with progress shows plain play.
        val current = series.currentEpisode
        DetailActions(
            resumes = current != null && current.progress > RESUME_POSITION_THRESHOLD_MS && !current.isCompleted,
            heroFocusRequester = heroFocusRequester,
            onPlay = onPlay,
            isFavorite = isFavorite,
            onToggleFavorite = onToggleFavorite,
            isInWatchlist = isInWatchlist,
            onToggleWatchlist = onToggleWatchlist,
            reaction = reaction,
            onReact = onReact,
            watchlistError = watchlistError,
        )
    }
}

/**
 * One episode row: number and title, length and plot, a progress bar once the episode was
 * started, and the start-over and download buttons when their handlers are given.
 */
@Composable
internal fun EpisodeItem(
    episode: EpisodeModel,
    downloadState: DownloadState,
    onClick: () -> Unit,
    onStartOver: (() -> Unit)?,
    onDownloadClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f))
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 140 dp wide at 16:9 gives a thumbnail about 78.75 dp high.
        Box(
            modifier = Modifier
                .width(140.dp)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surface),
        ) {
            // No content description, since the play button on top carries the spoken label.
            AsyncImage(
                model = episode.cover.toSafeImageUrl(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Only this centred button starts playback; the row itself has no click handler.
            IconButton(onClick = onClick, modifier = Modifier.align(Alignment.Center)) {
                Icon(ViIcons.play, contentDescription = "Play ${episode.title}")
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(Res.string.episode_short_label, episode.episodeNumber, episode.title),
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A duration of zero or less hides the length line.
            if (episode.duration > 0) {
                Text(
                    text = stringResource(Res.string.minutes_label, episode.duration.toString()),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (episode.description.isNotBlank()) {
                Text(
                    text = episode.description,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Episode lengths are in minutes and progress in milliseconds.
            val lengthMs = episode.duration * 60_000L
            // Shown when completed, or when started and the length is known; a zero length with
            // progress shows no bar, so the division never has a zero divisor. Example: 45 minutes
            // gives 2,700,000 ms, and progress 900,000 gives about 0.33; progress past the length
            // is clamped to 1.
            if (episode.isCompleted || (episode.progress > 0L && lengthMs > 0L)) {
                LinearProgressIndicator(
                    progress = { if (episode.isCompleted) 1f else (episode.progress.toFloat() / lengthMs).coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        // Each trailing button appears only when its handler is non-null, so the caller decides
        // which ones a row gets.
        if (onStartOver != null) {
            StartOverButton(onClick = onStartOver, height = 40.dp)
        }
        if (onDownloadClick != null) {
            IconButton(onClick = onDownloadClick) {
                Icon(
                    if (downloadState == DownloadState.Done) ViIcons.checkCircle else ViIcons.download,
                    contentDescription = "Download ${episode.title}",
                )
            }
        }
    }
}

/**
 * Starts [episode] of the series in [state]. A connected cast device gets the episode; otherwise
 * the ad gate runs first and then the player opens, resuming from the saved position when [resume]
 * is true.
 */
internal fun startEpisode(
    viewModel: SeriesDetailViewModel,
    adGate: AdGate,
    isTvDevice: Boolean,
    state: State<SerieDetailModel>,
    castUiState: LanCastUiState,
    episode: EpisodeModel,
    resume: Boolean,
) {
    // Tries the cast device first. The position is the saved progress only when resuming,
    // otherwise 0, and the title is read from state at call time, while the stream id comes from
    // viewModel.series.
    val sent = castUiState.sendPlayIfConnected(
        streamId = viewModel.series.streamId,
        isLive = false,
        isSeries = true,
        episodeId = episode.id,
        title = state.value.name,
        positionMs = if (resume) episode.progress else 0L,
    )
    // When the cast device took the episode, neither the ad gate nor the local player runs.
    if (sent) return
    // The request marks progress only when resuming, and navigation to the player happens only
    // inside the gate's callback.
    adGate.beforeVodPlayback(VodPlaybackAdRequest(hasPlaybackProgress = resume), isTvDevice) {
        viewModel.navigate(
            Player(
                streamId = viewModel.series.streamId,
                episodeId = episode.id,
                isSeries = true,
                resume = resume,
            ),
        )
    }
}
