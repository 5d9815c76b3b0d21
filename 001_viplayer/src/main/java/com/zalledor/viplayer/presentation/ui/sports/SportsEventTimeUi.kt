/*
 * Provides Compose helpers that turn a sports event's start time into localized kickoff text and a
 * phase badge. rememberSportsNow supplies a periodically refreshed epoch-millisecond "now", which
 * callers pass into sportsTimeDisplay, sportsKickoffText and SportsPhaseBadge so they recompose as
 * time passes. sportsTimeDisplay gathers the device zone, clock style and localized labels, hands
 * them to SportsTimeFormatter, and caches the result until an input changes. The badge asks
 * SportsEventState for the event's phase and derives its text and color from that phase.
 */
package com.zalledor.viplayer.presentation.ui.sports

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.core.sports.SportsClockStyle
import com.zalledor.viplayer.core.sports.SportsEventPhase
import com.zalledor.viplayer.core.sports.SportsEventState
import com.zalledor.viplayer.core.sports.SportsTimeDisplay
import com.zalledor.viplayer.core.sports.SportsTimeFormatter
import com.zalledor.viplayer.core.sports.SportsTimeLabels
import com.zalledor.viplayer.core.sports.deviceClockStyle
import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.sports_badge_finished
import com.zalledor.viplayer.shared.resources.sports_badge_live
import com.zalledor.viplayer.shared.resources.sports_badge_starting_soon
import com.zalledor.viplayer.shared.resources.sports_day_tomorrow
import com.zalledor.viplayer.shared.resources.sports_day_yesterday
import com.zalledor.viplayer.shared.resources.sports_minutes_short
import com.zalledor.viplayer.shared.resources.sports_time_am
import com.zalledor.viplayer.shared.resources.sports_time_pm
import kotlinx.coroutines.delay
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.stringResource
import kotlin.time.Clock

/** Periodic recomposition so LIVE / countdown / "soon" labels stay accurate. */
const val SPORTS_STATE_REFRESH_MILLIS = 30_000L

/**
 * Returns the current epoch millis, rewritten every refreshMillis; reading the state here makes
 * callers recompose on each write. With the default, a value taken at first composition is
 * replaced 30 s later, then every 30 s after that.
 */
@Composable
fun rememberSportsNow(refreshMillis: Long = SPORTS_STATE_REFRESH_MILLIS): Long {
    val nowState = remember { mutableLongStateOf(Clock.System.now().toEpochMilliseconds()) }
    // Keyed on refreshMillis, so a new interval cancels the running loop and starts another;
    // leaving composition cancels the coroutine and ends the loop.
    LaunchedEffect(refreshMillis) {
        while (true) {
            // Waiting before writing keeps the value from remember in place for the first
            // interval.
            delay(refreshMillis)
            nowState.longValue = Clock.System.now().toEpochMilliseconds()
        }
    }
    return nowState.longValue
}

/**
 * Reads the four label strings for the current locale and builds a new SportsTimeLabels on every
 * call.
 */
@Composable
fun sportsTimeLabels(): SportsTimeLabels = SportsTimeLabels(
    tomorrow = stringResource(Res.string.sports_day_tomorrow),
    yesterday = stringResource(Res.string.sports_day_yesterday),
    am = stringResource(Res.string.sports_time_am),
    pm = stringResource(Res.string.sports_time_pm)
)

@Composable
fun sportsTimeDisplay(
    event: SportsEventUi,
    nowMillis: Long
): SportsTimeDisplay? {
    // Without a start time there is no display, and sportsKickoffText falls back to kickoffLabel.
    val startMs = event.startAtMillis ?: return null
    // Zone and clock style are read once per composition position, so a settings change while
    // composed is not picked up here.
    val zone = remember { TimeZone.currentSystemDefault() }
    val clockStyle: SportsClockStyle = remember { deviceClockStyle() }
    val labels = sportsTimeLabels()
    val eventStartsLocal = event.startsAtLocal
    // Offset parsing only reruns when startsAtLocal changes.
    val eventOffsetSeconds = remember(eventStartsLocal) {
        SportsTimeFormatter.parseOffsetSeconds(eventStartsLocal)
    }
    // nowMillis changes on every tick, so formatting reruns at least once per refresh interval.
    // clockStyle is not a key because it is remembered once.
    return remember(
        startMs, nowMillis, zone, labels, event.eventTimezone, eventOffsetSeconds
    ) {
        SportsTimeFormatter.format(
            startsAtMillis = startMs,
            nowMillis = nowMillis,
            deviceZone = zone,
            clockStyle = clockStyle,
            labels = labels,
            eventZone = event.eventTimezone,
            eventOffsetSeconds = eventOffsetSeconds
        )
    }
}

/**
 * Prefers the computed text and uses kickoffLabel when the display or its text is null.
 */
@Composable
fun sportsKickoffText(event: SportsEventUi, nowMillis: Long): String =
    sportsTimeDisplay(event, nowMillis)?.text ?: event.kickoffLabel

@Composable
fun SportsPhaseBadge(
    event: SportsEventUi,
    nowMillis: Long,
    modifier: Modifier = Modifier,
    style: SportsBadgeStyle = SportsBadgeStyle.Chip
) {
    // A null phase renders no badge.
    val phase = SportsEventState.phase(event, nowMillis) ?: return
    val text = when (phase) {
        SportsEventPhase.LIVE ->
            stringResource(Res.string.sports_badge_live)
        SportsEventPhase.STARTING_SOON -> {
            // The countdown is measured from startAtMillis, with 0 used when it is missing.
            val minutes = SportsEventState.countdownMinutes(event.startAtMillis ?: 0L, nowMillis)
            val minShort = stringResource(Res.string.sports_minutes_short)
            "${stringResource(Res.string.sports_badge_starting_soon)} · $minutes $minShort"
        }
        SportsEventPhase.FINISHED ->
            stringResource(Res.string.sports_badge_finished)
        // Upcoming events render nothing, because return exits before the color or Text is set up.
        SportsEventPhase.UPCOMING -> return
    }
    // The else branch only covers FINISHED, since UPCOMING has already returned.
    val color = when (phase) {
        SportsEventPhase.LIVE -> MaterialTheme.colorScheme.error
        SportsEventPhase.STARTING_SOON -> MaterialTheme.colorScheme.tertiary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    when (style) {
        // The chip is filled with the phase color and has white text, and LIVE gets a leading dot.
        SportsBadgeStyle.Chip ->
            Text(
                text = if (phase == SportsEventPhase.LIVE) "● $text" else text,
                modifier = modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(color)
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        // Inline style has no background. Its text is drawn in the phase color at a smaller size,
        // without the dot.
        SportsBadgeStyle.Inline ->
            Text(
                text = text,
                modifier = modifier,
                color = color,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
    }
}
