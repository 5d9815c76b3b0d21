/*
 * Renders the sports events page from the view model's state, using a shared clock value from
 * rememberSportsNow. From the event list and that clock it derives the live-now subset and the
 * league groups, and both are recomputed when either input changes. A top bar shows the formatted
 * day, and an optional chip row sends sport and live-filter choices back to the view model. A
 * prioritised when picks exactly one body: waiting spinner, loading spinner, live-empty view,
 * playlist error, empty view, or the list. Opening a row passes its stream id to onOpenLive, and
 * rows without an id do nothing.
 */
package com.zalledor.viplayer.presentation.ui.sports

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.core.sports.SportsEventState
import com.zalledor.viplayer.domain.model.SportsChip
import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import com.zalledor.viplayer.presentation.ui.home.dashboard.SportsEventRow
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.retry
import com.zalledor.viplayer.shared.resources.sports_all_events_title
import com.zalledor.viplayer.shared.resources.sports_badge_live
import com.zalledor.viplayer.shared.resources.sports_cached_banner
import com.zalledor.viplayer.shared.resources.sports_empty_events
import com.zalledor.viplayer.shared.resources.sports_empty_title
import com.zalledor.viplayer.shared.resources.sports_filter_all
import com.zalledor.viplayer.shared.resources.sports_live_empty
import com.zalledor.viplayer.shared.resources.sports_live_empty_title
import com.zalledor.viplayer.shared.resources.sports_playlist_unavailable
import com.zalledor.viplayer.shared.resources.sports_playlist_unavailable_body
import com.zalledor.viplayer.shared.resources.sports_waiting_channels
import com.zalledor.viplayer.util.TvPivotBringIntoViewSpec
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

val SportsEventsRouteHint = "/sports"

/** Formats the leading ISO date of [raw] as dd.MM.yyyy; unparsable text is returned as-is, blank as null. */
private fun sportsDayLabel(raw: String?): String? {
    // Null and whitespace-only input both end up as an empty string here, so both return null
    // instead of an empty label.
    val value = raw?.trim().orEmpty()
    if (value.isEmpty()) return null
    return try {
        // Only the first ten characters are parsed, so a timestamp with a time part is read by its
        // yyyy-MM-dd prefix alone; a shorter or non-ISO prefix throws and falls through to the
        // catch.
        val date = LocalDate.parse(value.take(10))
        // Single-digit days and months are zero-padded, so day 5 of month 3 becomes "05.03."
        // followed by the year.
        val day = date.dayOfMonth.toString().padStart(2, '0')
        val month = date.monthNumber.toString().padStart(2, '0')
        "$day.$month.${date.year}"
    } catch (e: Exception) {
        // On any parse failure the trimmed text is shown unchanged rather than hidden.
        value
    }
}

/**
 * Sports events screen:
 *  - a LIVE-NOW zone pinned at the top under the day label
 *  - sport chips (LIVE + ALL + one per sport)
 *  - events grouped by league
 *
 * Tapping a row opens the event's [SportsEventUi.streamId] when it has one.
 */
@Composable
fun SportsEventsScreen(
    onBack: () -> Unit,
    onOpenLive: (Int) -> Unit,
    modifier: Modifier = Modifier,
    isTv: Boolean = false,
    viewModel: SportsEventsViewModel = koinViewModel(),
) {
    // Every emission of the view model's state flow recomposes the screen with the new snapshot.
    val state by viewModel.state.collectAsState()
    // The same clock value drives the live-now filter, the league grouping and every row, so they
    // all agree on what counts as live at one moment.
    val nowMillis = rememberSportsNow()

    val events = state.events
    // Both derived lists are cached keyed on the event list and the clock, so they are recomputed
    // only when one of those changes and not on every recomposition.
    val liveNow = remember(events, nowMillis) { SportsEventState.liveEvents(state.events, nowMillis) }
    val groups = remember(events, nowMillis) { SportsEventState.groupByLeague(state.events, nowMillis) }
    // Keying on onOpenLive keeps one lambda instance across recompositions; an event whose
    // streamId is null makes the click a no-op.
    val openStream: (SportsEventUi) -> Unit = remember(onOpenLive) {
        { event -> event.streamId?.let(onOpenLive) }
    }

    Column(modifier.fillMaxSize()) {
        PageTopBar(title = stringResource(Res.string.sports_all_events_title), onBack = onBack) {
            // selected day label
            Text(
                sportsDayLabel(state.day).orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                modifier = Modifier.padding(end = 8.dp),
            )
        }

        // The row also stays visible when the live filter is on with nothing live, so the user can
        // still reach All or a sport chip to leave that filter.
        if (state.chips.isNotEmpty() || liveNow.isNotEmpty() || state.liveOnly) {
            SportsChipsRow(
                chips = state.chips,
                selected = state.selectedSport,
                liveCount = liveNow.size,
                liveSelected = state.liveOnly,
                onSelect = viewModel::selectSport,
                onSelectLive = viewModel::toggleLiveNow,
                isTv = isTv,
            )
        }

        when {
            // Branch order decides precedence: waiting for channels hides everything else,
            // including errors and cached data.
            state.waitingForChannels -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                    Text(
                        stringResource(Res.string.sports_waiting_channels),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 32.dp),
                    )
                }
            }

            // A spinner replaces content only when there is nothing to show; with events already
            // loaded, a refresh keeps the list on screen. In live-only mode with nothing live,
            // loading shows the spinner instead of the live-empty message.
            state.loading && (state.events.isEmpty() || (state.liveOnly && liveNow.isEmpty())) ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }

            // The action label reads as the All filter, and its click calls toggleLiveNow, which
            // takes the user out of live-only mode.
            state.liveOnly && liveNow.isEmpty() -> SportsEmptyView(
                title = stringResource(Res.string.sports_live_empty_title),
                body = stringResource(Res.string.sports_live_empty),
                icon = ViIcons.liveTv,
                actionLabel = stringResource(Res.string.sports_filter_all),
                onAction = viewModel::toggleLiveNow,
                isTv = isTv,
            )

            // Checked before isEmpty, so a playlist problem shows its error text and retry instead
            // of the generic no-events view.
            state.isMirrorProblem -> SportsEmptyView(
                title = stringResource(Res.string.sports_playlist_unavailable),
                body = stringResource(Res.string.sports_playlist_unavailable_body),
                detail = state.mirrorError,
                icon = ViIcons.warning,
                actionLabel = stringResource(Res.string.retry),
                onAction = viewModel::retry,
                isTv = isTv,
            )

            // The formatted day is passed along so the empty message can say which day had no
            // fixtures.
            state.isEmpty -> SportsEmptyView(
                title = stringResource(Res.string.sports_empty_title),
                body = stringResource(Res.string.sports_empty_events),
                dayLabel = sportsDayLabel(state.day),
                icon = ViIcons.sports,
                actionLabel = stringResource(Res.string.retry),
                onAction = viewModel::retry,
                isTv = isTv,
            )

            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The cached-data notice is the first list item, above the live strip and the
                // leagues.
                if (state.fromCache) {
                    item(key = "cached-banner") {
                        Text(
                            stringResource(Res.string.sports_cached_banner),
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        )
                    }
                }
                // Both branches emit the live strip; live-only mode just leaves out the league
                // groups.
                if (state.liveOnly) {
                    // LIVE-now filter active: just the live strip.
                    liveStrip(liveNow, nowMillis, openStream)
                } else {
                    // LIVE-now strip pinned on top of the league-grouped list.
                    liveStrip(liveNow, nowMillis, openStream)
                    groups.forEach { (league, leagueEvents) ->
                        item(key = "league-$league") { LeagueHeader(league, leagueEvents.size) }
                        // The key joins event id and position, so a repeated id within one league
                        // still gets a unique key; liveStrip adds a live-now prefix, so an event
                        // shown in both zones does not clash either.
                        itemsIndexed(leagueEvents, key = { idx, ev -> "${ev.id}-$idx" }) { _, ev ->
                            SportsEventRow(event = ev, onClick = { openStream(ev) }, nowMillis = nowMillis)
                        }
                    }
                }
            }
        }
    }
}

/** The LIVE-now zone: a header + its rows. Emits nothing when there are no live fixtures. */
private fun LazyListScope.liveStrip(
    liveNow: List<SportsEventUi>,
    nowMillis: Long,
    onOpen: (SportsEventUi) -> Unit,
) {
    // With nothing live, neither the header nor any rows are added, so the list starts directly
    // with the leagues.
    if (liveNow.isEmpty()) return
    item(key = "live-now-header") { LiveNowHeader(liveNow.size) }
    itemsIndexed(liveNow, key = { idx, ev -> "live-now-${ev.id}-$idx" }) { _, ev ->
        SportsEventRow(event = ev, onClick = { onOpen(ev) }, nowMillis = nowMillis)
    }
}

@Composable
private fun LiveNowHeader(count: Int) {
    // A red dot, the live label and the live count make up one row, matching the league header's
    // spacing.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.error),
        )
        Spacer(Modifier.width(8.dp))
        // The weighted label takes the remaining width, which pushes the count to the right edge.
        Text(
            stringResource(Res.string.sports_badge_live),
            color = MaterialTheme.colorScheme.error,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            modifier = Modifier.weight(1f),
        )
        Text("$count", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    }
}

@Composable
private fun LeagueHeader(title: String, count: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The league title ellipsizes within its weighted width, so the event count on the right
        // is never pushed off.
        Text(
            title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        Text("$count", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    }
}

@Composable
private fun SportsChipsRow(
    chips: List<SportsChip>,
    selected: String?,
    liveCount: Int,
    liveSelected: Boolean,
    onSelect: (String?) -> Unit,
    onSelectLive: () -> Unit,
    isTv: Boolean,
) {
    // Pivot-style bring-into-view for the chip row.
    CompositionLocalProvider(LocalBringIntoViewSpec provides TvPivotBringIntoViewSpec(parentFraction = 0.05f)) {
        // The chip row scrolls horizontally under the pivot bring-into-view spec, so a focused
        // chip is scrolled to within about five percent of the edge.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The live chip shows when anything is live or the filter is already on, so the active
            // filter can always be seen and toggled.
            if (liveCount > 0 || liveSelected) {
                item(key = "live") {
                    SportChip(
                        label = "${stringResource(Res.string.sports_badge_live)} ($liveCount)",
                        selected = liveSelected,
                        onClick = onSelectLive,
                        live = true,
                    )
                }
            }
            item(key = "all") {
                // All is highlighted only when no sport is chosen and live-only is off; choosing
                // it sends null to selectSport.
                SportChip(stringResource(Res.string.sports_filter_all), selected == null && !liveSelected, onClick = {
                    onSelect(null)
                })
            }
            // Chips are keyed by sport name, and a sport chip is highlighted only while live-only
            // is off, so live and a sport never look selected together.
            items(chips, key = { it.sport }) { chip ->
                SportChip(
                    label = chip.sport,
                    selected = !liveSelected && selected == chip.sport,
                    onClick = { onSelect(chip.sport) },
                )
            }
        }
    }
}

@Composable
internal fun SportChip(label: String, selected: Boolean, onClick: () -> Unit, live: Boolean = false) {
    // The same interaction source is handed to clickable and read for focus, so keyboard or remote
    // focus on the chip drives its border.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // The very large corner radius is clamped to half the height, which gives the chip fully
    // rounded ends.
    val shape = RoundedCornerShape(999.dp)
    val bg = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface
    val fg = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    // Focus gets a 2dp primary border, while an unfocused chip keeps a faint 1dp outline, so focus
    // is visible even on a selected chip.
    val border = if (focused) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
    val borderW = if (focused) 2.dp else 1.dp
    Box(
        modifier = Modifier
            .clip(shape)
            .background(bg)
            .border(borderW, border, shape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (live) {
                // On a selected chip the dot takes the foreground colour so it stays visible
                // against the primary background; otherwise it uses the error red.
                Box(Modifier.size(7.dp).clip(CircleShape).background(if (selected) fg else MaterialTheme.colorScheme.error))
                Spacer(Modifier.width(6.dp))
            }
            Text(label, color = fg, fontSize = 13.sp, maxLines = 1)
        }
    }
}

/** The stream id handed to the player when this fixture is opened. */
fun SportsEventUi.playTarget(): Int? = streamId
