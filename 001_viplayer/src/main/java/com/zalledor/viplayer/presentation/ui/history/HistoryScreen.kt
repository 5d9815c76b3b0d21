/*
 * Renders the watch-history page. HistoryScreen collects the view model's item list and shows
 * either an empty state or a lazy list of row cards. Each card sends Continue or Open back to the
 * caller's callbacks and removal to the view model. A card's secondary text comes from the item
 * itself: an optional episode line, a progress line, and a "time ago" label that relativeLabel
 * builds from relativeBucket. relativeBucket takes the current time as a defaulted parameter, so
 * callers can pass a fixed value for now.
 */
package com.zalledor.viplayer.presentation.ui.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.history_empty_body
import com.zalledor.viplayer.shared.resources.history_empty_title
import com.zalledor.viplayer.shared.resources.history_episode_label
import com.zalledor.viplayer.shared.resources.history_finished
import com.zalledor.viplayer.shared.resources.history_open
import com.zalledor.viplayer.shared.resources.history_title
import com.zalledor.viplayer.shared.resources.history_watched_minutes
import com.zalledor.viplayer.shared.resources.home_continue
import com.zalledor.viplayer.shared.resources.home_days_ago
import com.zalledor.viplayer.shared.resources.home_hours_ago
import com.zalledor.viplayer.shared.resources.home_just_now
import com.zalledor.viplayer.shared.resources.home_minutes_ago
import kotlin.time.Clock
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Durations in milliseconds, shared by the watched-minutes text and the relative-time buckets.
 * MINUTE_MS is Long, so the products stay Long: HOUR_MS is 3_600_000 and DAY_MS is 86_400_000.
 */
private const val MINUTE_MS = 60_000L
private const val HOUR_MS = 60 * MINUTE_MS
private const val DAY_MS = 24 * HOUR_MS

/** Full watch-history list with Continue/Open actions per row. */
@Composable
fun HistoryScreen(
    onBack: (() -> Unit)? = null,
    onContinue: (HistoryItem) -> Unit,
    onOpenTitle: (HistoryItem) -> Unit,
    isTv: Boolean = false,
    viewModel: HistoryViewModel = koinViewModel(),
) {
    // Each new list emitted by the view model recomposes the screen. Collection pauses while the
    // lifecycle is below STARTED.
    val items by viewModel.items.collectAsStateWithLifecycle()
    Column(modifier = Modifier.fillMaxSize()) {
        PageTopBar(title = stringResource(Res.string.history_title), onBack = onBack)
        // With an empty list, the top bar stays and the empty-state message fills the rest of the
        // column in place of the list.
        if (items.isEmpty()) {
            HistoryEmpty()
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = if (isTv) 20.dp else 12.dp,
                    end = if (isTv) 20.dp else 12.dp,
                    top = 8.dp,
                    bottom = 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(if (isTv) 8.dp else 6.dp),
            ) {
                // The key combines kind, streamId and position, for example "series-42-3" for a
                // series with stream 42 at index 3. Including the index keeps keys unique even
                // when the same streamId appears more than once. Rows below a removed row get new
                // keys, because their index shifts.
                itemsIndexed(
                    items = items,
                    key = { index, it ->
                        val ver = if (it.isSeries) "series" else "movie"
                        "$ver-${it.streamId}-$index"
                    },
                ) { _, item ->
                    HistoryRowCard(
                        item = item,
                        isTv = isTv,
                        onContinue = { onContinue(item) },
                        onOpenTitle = { onOpenTitle(item) },
                        onRemove = { viewModel.remove(item) },
                    )
                }
            }
        }
    }
}

@Composable
internal fun HistoryRowCard(
    item: HistoryItem,
    isTv: Boolean,
    onContinue: () -> Unit,
    onOpenTitle: () -> Unit,
    onRemove: () -> Unit,
) {
    // The card is laid out left to right as poster box, text column, action button and remove
    // icon, all centred vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f))
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .width(if (isTv) 76.dp else 56.dp)
                .height(if (isTv) 108.dp else 80.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.Center,
        ) {
            // The poster is copied to a local so the null check smart-casts it for AsyncImage.
            val poster = item.poster
            if (poster != null) {
                AsyncImage(
                    model = poster,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // Items without a poster show a generic movie icon on the same surface-coloured
                // box, so the row height stays the same.
                Icon(
                    ViIcons.movie,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) makes the text column take only the width left over, so long titles ellipsize
        // instead of pushing the buttons off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                style = if (isTv) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The episode line and its spacer appear only when episodeLine returns text. It
            // returns null for movies, and for series that have neither season/episode info nor an
            // episode title.
            val episode = episodeLine(item)
            if (episode != null) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = episode,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.height(2.dp))
            // Completion wins over progress. The progress figure is whole minutes rounded down,
            // but never below 1: 30_000 ms shows 1 minute and 150_000 ms shows 2. An unfinished
            // item with a non-positive position shows the open label.
            Text(
                text = when {
                    item.completed -> stringResource(Res.string.history_finished)
                    item.positionMs > 0L -> stringResource(
                        Res.string.history_watched_minutes,
                        (item.positionMs / MINUTE_MS).toInt().coerceAtLeast(1),
                    )
                    else -> stringResource(Res.string.history_open)
                },
                style = MaterialTheme.typography.bodySmall,
                color = if (item.completed) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(2.dp))
            // The label is computed during composition, so it only refreshes when the row
            // recomposes, not on a timer.
            Text(
                text = relativeLabel(item.updatedAtMillis),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(Modifier.width(8.dp))
        // hasResumePoint alone decides which button is shown: Continue calls onContinue, otherwise
        // Open calls onOpenTitle. The progress text above is chosen separately.
        if (item.hasResumePoint) {
            OutlinedButton(onClick = onContinue) { Text(stringResource(Res.string.home_continue)) }
        } else {
            OutlinedButton(onClick = onOpenTitle) { Text(stringResource(Res.string.history_open)) }
        }
        // Removal goes straight to the view model with no confirmation step.
        IconButton(onClick = onRemove) {
            Icon(ViIcons.close, contentDescription = null)
        }
    }
}

/**
 * This is the message shown when there is no history: an icon, a title and a body text, centred in
 * the available space.
 */
@Composable
private fun HistoryEmpty() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                ViIcons.history,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = stringResource(Res.string.history_empty_title),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = stringResource(Res.string.history_empty_body),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * This must be composable because stringResource reads resources from the composition. When
 * hasEpisodeInfo is true, a null season or episode number is filled in as 0. With season 2,
 * episode 5 and the title "Pilot", the result is the formatted label followed by " · Pilot".
 */
@Composable
private fun episodeLine(item: HistoryItem): String? {
    if (!item.isSeries) return null
    val se = if (item.hasEpisodeInfo) {
        stringResource(
            Res.string.history_episode_label,
            item.seasonNumber ?: 0,
            item.episodeNumber ?: 0,
        )
    } else {
        ""
    }
    val ep = item.episodeTitle.orEmpty()
    return when {
        se.isNotEmpty() && ep.isNotEmpty() -> "$se · $ep"
        se.isNotEmpty() -> se
        ep.isNotEmpty() -> ep
        else -> null
    }
}

@Composable
private fun relativeLabel(epochMillis: Long): String {
    // A null bucket means just now. Otherwise the count is elapsed time divided by the unit,
    // truncated: 90 minutes (5_400_000 ms) divided by HOUR_MS gives 1 hour. The string is picked
    // by comparing elapsed time against the same thresholds relativeBucket uses, so unit and
    // wording always match.
    val bucket = relativeBucket(epochMillis) ?: return stringResource(Res.string.home_just_now)
    val value = (bucket.second / bucket.first).toInt()
    return when {
        bucket.second < HOUR_MS -> stringResource(Res.string.home_minutes_ago, value)
        bucket.second < DAY_MS -> stringResource(Res.string.home_hours_ago, value)
        else -> stringResource(Res.string.home_days_ago, value)
    }
}

/**
 * "How long ago" bucketing: returns (unit in ms, elapsed ms) for the
 * minute, hour or day scale, or null for "just now" (no timestamp, a
 * future timestamp, or under a minute).
 */
internal fun relativeBucket(
    epochMillis: Long,
    nowMillis: Long = Clock.System.now().toEpochMilliseconds(),
): Pair<Long, Long>? {
    // A zero or negative timestamp counts as missing and yields null, which is shown as just now.
    if (epochMillis <= 0L) return null
    // A timestamp later than now gives negative elapsed time. It is clamped to 0 and so falls into
    // the under-a-minute case.
    val elapsed = (nowMillis - epochMillis).coerceAtLeast(0L)
    return when {
        // Each branch returns the unit with the raw elapsed time, so callers can divide
        // themselves. For example, 59_999 ms gives null, and three days (259_200_000 ms) gives the
        // DAY_MS unit, which divides to 3.
        elapsed < MINUTE_MS -> null
        elapsed < HOUR_MS -> MINUTE_MS to elapsed
        elapsed < DAY_MS -> HOUR_MS to elapsed
        else -> DAY_MS to elapsed
    }
}
