/*
 * Renders the movie detail page from the DetailViewModel that the navigation entry created for
 * this route. Until the detail arrives a shimmering placeholder with a retry button is shown; then
 * the page lists the poster, title, facts and plot, the play or resume buttons, the favourite,
 * watchlist, reaction and download controls, and a row of recommendations from the same category.
 * Playback goes through the ad gate first, and a download is started only for premium users:
 * everyone else gets the premium prompt. Download errors from the queue appear in a snackbar.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.domain.model.ReactionValue
import com.zalledor.viplayer.download.DownloadState
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import com.zalledor.viplayer.presentation.ui.components.PremiumPrompt
import com.zalledor.viplayer.presentation.ui.components.VodPlaybackAdRequest
import com.zalledor.viplayer.presentation.ui.components.rememberAdGate
import com.zalledor.viplayer.presentation.ui.components.watchNow
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.retry
import com.zalledor.viplayer.util.extensions.toSafeImageUrl
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The movie detail page. [viewModel] defaults to the instance the navigation entry already
 * created for this route in the same view-model store.
 */
@Composable
fun DetailScreen(
    viewModel: DetailViewModel = koinViewModel(),
) {
    val detail by viewModel.state.collectAsState()
    val isTv = isTelevisionDevice()
    val snackbarHostState = remember { SnackbarHostState() }
    var showPremiumPrompt by remember { mutableStateOf(false) }

    // Each queue error is shown in turn; a new one waits until the previous snackbar is gone.
    LaunchedEffect(viewModel) {
        viewModel.downloadErrors.collect(SnackbarMessageCollector(snackbarHostState))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            PageTopBar(title = detail?.getTitle(), onBack = { viewModel.pop() })
            // The view model loads movies only, so any other detail kind keeps the placeholder.
            when (val movie = detail) {
                is MovieDetailModel -> MovieDetailBody(
                    movie = movie,
                    viewModel = viewModel,
                    isTv = isTv,
                    onPremiumRequired = { showPremiumPrompt = true },
                )
                else -> DetailPlaceholder(onRetry = viewModel::retry)
            }
        }
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }

    if (showPremiumPrompt) {
        PremiumPrompt(
            onDismiss = { showPremiumPrompt = false },
            onGoPremium = {
                showPremiumPrompt = false
                viewModel.navigate(Premium)
            },
        )
    }
}

/**
 * The loaded page. The play button holds the hero focus on TV; when a resume position is saved it
 * resumes, and Start Over plays from the beginning.
 */
@Composable
private fun MovieDetailBody(
    movie: MovieDetailModel,
    viewModel: DetailViewModel,
    isTv: Boolean,
    onPremiumRequired: () -> Unit,
) {
    val premiumStatus by viewModel.premiumStatus.collectAsState()
    val isFavorite by viewModel.isFavorite.collectAsState()
    val isInWatchlist by viewModel.isInWatchlist.collectAsState()
    val watchlistError by viewModel.watchlistError.collectAsState()
    val reaction by viewModel.reaction.collectAsState()
    val resumePosition by viewModel.resumePosition.collectAsState()
    val recommendations by viewModel.recommendations.collectAsState()
    val downloadState by viewModel.downloadState.collectAsState()
    val adGate = rememberAdGate()
    val heroFocusRequester = remember { FocusRequester() }

    LaunchedEffect(movie.streamId) {
        requestHeroFocus(isTv, heroFocusRequester)
    }

    // The interstitial check runs before every start; with progress it counts as a resume.
    val start = { resume: Boolean ->
        adGate.watchNow(VodPlaybackAdRequest(hasPlaybackProgress = resume), isTv) {
            viewModel.play(movie, resume)
        }
    }
    // The permission step comes first, then the premium check decides between the download and
    // the premium prompt.
    val requestDownload = rememberDownloadPermissionLauncher(
        onGranted = {
            if (premiumStatus.isPremium) viewModel.toggleDownload(movie) else onPremiumRequired()
        },
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Blank facts are left out, so a movie without a year or rating shows only the rest.
        DetailHeading(
            cover = movie.cover,
            name = movie.name,
            title = movie.getTitle(),
            facts = listOf(movie.releaseDate, movie.genre, movie.rating, movie.durationString),
            coverWidth = 180.dp,
        ) {
            Text(
                text = movie.getDescriptionDetail(),
                style = MaterialTheme.typography.bodyMedium,
            )
            if (movie.director.isNotBlank()) {
                Text(
                    text = movie.director,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (movie.cast.isNotBlank()) {
                Text(
                    text = movie.cast,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        val canResume = resumePosition > 0L
        DetailActions(
            resumes = canResume,
            heroFocusRequester = heroFocusRequester,
            onPlay = { start(canResume) },
            isFavorite = isFavorite,
            onToggleFavorite = { viewModel.setFavorite(movie, !isFavorite) },
            isInWatchlist = isInWatchlist,
            onToggleWatchlist = { viewModel.toggleWatchlist(movie) },
            reaction = reaction,
            onReact = { viewModel.react(movie, it) },
            watchlistError = watchlistError,
            afterPlay = {
                if (canResume) {
                    StartOverButton(onClick = { start(false) })
                }
            },
        ) {
            // Downloads are not offered on TV.
            if (!isTv) {
                IconButton(onClick = requestDownload) {
                    Icon(ViIcons.download, contentDescription = "Download")
                }
                DownloadStateLabel(downloadState)
            }
        }

        if (recommendations.isNotEmpty()) {
            Text(
                text = "More like this",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                items(recommendations, key = { it.streamId ?: it.link }) { item ->
                    RecommendationCard(item = item, onClick = { id -> viewModel.openDetail(id) })
                }
            }
        }
    }
}

/**
 * The head of a detail page: the [cover] poster, [coverWidth] wide, beside the [title], the facts
 * that are not blank in one line, and [details] below them.
 */
@Composable
internal fun DetailHeading(
    cover: String,
    name: String,
    title: String,
    facts: List<String>,
    coverWidth: Dp,
    details: @Composable ColumnScope.() -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        AsyncImage(
            model = cover.toSafeImageUrl(),
            contentDescription = name,
            modifier = Modifier
                .width(coverWidth)
                .aspectRatio(2f / 3f)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
            val shownFacts = facts.filter { it.isNotBlank() }
            if (shownFacts.isNotEmpty()) {
                Text(
                    text = shownFacts.joinToString(" · "),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            details()
        }
    }
}

/**
 * The controls of a detail page: Play, or Resume when [resumes], holding the hero focus (left out
 * without [onPlay]), then [afterPlay], the favourite and watchlist toggles, the reactions and
 * [trailing]; below them a line when the watchlist could not be updated.
 */
@Composable
internal fun DetailActions(
    resumes: Boolean,
    heroFocusRequester: FocusRequester,
    onPlay: (() -> Unit)?,
    isFavorite: Boolean,
    onToggleFavorite: () -> Unit,
    isInWatchlist: Boolean,
    onToggleWatchlist: () -> Unit,
    reaction: ReactionValue?,
    onReact: (ReactionValue) -> Unit,
    watchlistError: Boolean,
    afterPlay: @Composable RowScope.() -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onPlay != null) {
            Button(
                onClick = onPlay,
                modifier = Modifier
                    .height(50.dp)
                    .focusRequester(heroFocusRequester),
            ) {
                Icon(ViIcons.play, contentDescription = null)
                Text(if (resumes) "Resume" else "Play", modifier = Modifier.padding(start = 8.dp))
            }
        }
        afterPlay()
        IconButton(onClick = onToggleFavorite) {
            Icon(
                if (isFavorite) ViIcons.favorite else ViIcons.favoriteBorder,
                contentDescription = if (isFavorite) "Remove from favourites" else "Add to favourites",
            )
        }
        IconButton(onClick = onToggleWatchlist) {
            Icon(
                if (isInWatchlist) ViIcons.check else ViIcons.playlistAdd,
                contentDescription = if (isInWatchlist) "Remove from watchlist" else "Add to watchlist",
            )
        }
        ReactionButtons(reaction = reaction, onReact = onReact, light = false)
        trailing()
    }
    if (watchlistError) {
        Text(
            text = "The watchlist could not be updated.",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * One recommended title: poster and name; a click opens its detail page.
 */
@Composable
private fun RecommendationCard(
    item: ChannelScreenModel,
    onClick: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .width(120.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable { item.streamId?.let(onClick) },
    ) {
        AsyncImage(
            model = item.streamIcon.toSafeImageUrl(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = item.name.orEmpty(),
            modifier = Modifier.padding(4.dp),
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * A short text for the queue state of the shown movie; nothing while it is not queued.
 */
@Composable
private fun DownloadStateLabel(state: DownloadState) {
    val text = when (state) {
        DownloadState.None -> return
        DownloadState.Queued -> "Queued"
        is DownloadState.InProgress -> "${state.progress}%"
        DownloadState.Done -> "Downloaded"
        DownloadState.Failed -> "Download failed"
    }
    Text(text = text, style = MaterialTheme.typography.bodySmall)
}

/**
 * Shimmering blocks in the shape of the page while the detail loads, with a retry button that asks
 * the provider for the detail again.
 */
@Composable
internal fun DetailPlaceholder(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            Box(
                modifier = Modifier
                    .width(180.dp)
                    .aspectRatio(2f / 3f)
                    .clip(RoundedCornerShape(12.dp))
                    .shimmer(),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                repeat(4) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(18.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .shimmer(),
                    )
                }
            }
        }
        TextButton(onClick = onRetry) {
            Text(stringResource(Res.string.retry))
        }
    }
}
