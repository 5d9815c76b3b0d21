/*
 * Derives an event's phase from its start and end times, or from a server state string when the
 * start is unknown. That phase is then used to rank, sort and group events by league. The same
 * helpers pick which page to auto-advance to. When no end time is given, timed checks assume a
 * fixed two-hour event. Every function is pure and depends only on the current time passed in.
 */
package com.zalledor.viplayer.core.sports

import com.zalledor.viplayer.domain.model.SportsEventUi

/** Stateless sports-event phase + layout helpers. */
object SportsEventState {
    private const val MINUTE_MILLIS = 60_000L
    const val STARTING_SOON_MINUTES = 30
    /**
     * Used when endsAtMillis is missing, so an event starting at 15:00 counts as live until 17:00.
     */
    const val FALLBACK_DURATION_MINUTES = 120

    // ---- Primary overloads (raw millis) ----

    /**
     * Phase for a timed event. [startAtMillis] must be present; `null`
     * means the schedule is unknown, so no phase is returned.
     */
    fun phase(
        startAtMillis: Long?,
        endsAtMillis: Long?,
        nowMillis: Long,
    ): SportsEventPhase? {
        // With no start time there is no timed phase, and the SportsEventUi overload falls back to
        // the server state string.
        val start = startAtMillis ?: return null
        val end = endsAtMillis ?: (start + FALLBACK_DURATION_MINUTES * MINUTE_MILLIS)
        return when {
            // The end check comes first, so a time equal to the end is FINISHED rather than LIVE.
            // An event exactly 30 minutes away is STARTING_SOON, and one 31 minutes away is
            // UPCOMING.
            nowMillis >= end -> SportsEventPhase.FINISHED
            nowMillis >= start -> SportsEventPhase.LIVE
            (start - nowMillis) <= STARTING_SOON_MINUTES * MINUTE_MILLIS -> SportsEventPhase.STARTING_SOON
            else -> SportsEventPhase.UPCOMING
        }
    }

    /** Ceiling-rounded count of minutes left until [startAtMillis], capped at [STARTING_SOON_MINUTES]. */
    fun countdownMinutes(startAtMillis: Long, nowMillis: Long): Int {
        val remaining = startAtMillis - nowMillis
        if (remaining <= 0L) return 0
        // This is ceiling division: 61 seconds left gives (61000 + 59999) / 60000 = 2 minutes, and
        // 45 minutes left is capped to 30.
        val minutes = ((remaining + MINUTE_MILLIS - 1L) / MINUTE_MILLIS).toInt()
        return minutes.coerceAtMost(STARTING_SOON_MINUTES)
    }

    /** Lower = shown first. Used by [sortLiveFirst] and [groupByLeague]. */
    fun rank(event: SportsEventUi, nowMillis: Long): Int = when (phase(event, nowMillis)) {
        SportsEventPhase.LIVE -> 0
        SportsEventPhase.STARTING_SOON -> 1
        // An event with no usable phase ranks alongside upcoming events instead of being dropped.
        SportsEventPhase.UPCOMING, null -> 2
        SportsEventPhase.FINISHED -> 3
    }

    /** Stable live/soon-first sort; within a rank, events without times sort last. */
    fun sortLiveFirst(events: List<SportsEventUi>, nowMillis: Long): List<SportsEventUi> =
        events.sortedWith(
            compareBy(
                { rank(it, nowMillis) },
                { it.startAtMillis ?: Long.MAX_VALUE },
            ),
        )

    /**
     * Folds sorted events into league rows. Blank or missing `leagueName` falls back
     * to [SportsEventUi.sportLabel]; rows ordered by best phase rank then by
     * highest `importanceScore` desc.
     */
    fun groupByLeague(
        events: List<SportsEventUi>,
        nowMillis: Long,
    ): List<Pair<String, List<SportsEventUi>>> {
        // Sorting before groupBy keeps each league's events in live-first order, because groupBy
        // preserves encounter order.
        val sorted = sortLiveFirst(events, nowMillis)
        val groups = sorted.groupBy { it.leagueName?.takeIf(String::isNotBlank) ?: it.sportLabel }
        // Leagues sort by their best event rank, and ties go to the higher importanceScore through
        // negation. So a league with a live match comes before one with only upcoming matches.
        return groups.toList().sortedWith(
            compareBy(
                { group -> group.second.minOf { rank(it, nowMillis) } },
                { group -> -group.second.maxOf { it.importanceScore } },
            ),
        )
    }

    /**
     * Next page for auto-advance. Returns 0 when [count] <= 1 and stays on
     * [current] (clamped) when it's live.
     */
    fun nextAutoPage(current: Int, count: Int, liveIndices: Set<Int>): Int {
        if (count <= 1) return 0
        // An out-of-range page is clamped first, so current 7 with count 5 is treated as page 4.
        val now = current.coerceIn(0, count - 1)
        // A live page holds, so with liveIndices {2} and current 2 the result stays 2. Otherwise
        // the page wraps, so page 4 of 5 advances to 0.
        if (now in liveIndices) return now
        val advanced = (now + 1) % count
        // Only leap to the first live page when advancing would skip past it.
        val nextLive = liveIndices.minOrNull()
        if (nextLive != null && now < nextLive && advanced > nextLive) return nextLive
        return advanced
    }
    // ---- Overloads that accept SportsEventUi directly ----

    /** Phase for a [SportsEventUi]. Falls back to coarse server [SportsEventUi.state]. */
    fun phase(event: SportsEventUi, nowMillis: Long): SportsEventPhase? =
        phase(event.startAtMillis, event.endsAtMillis, nowMillis)
            ?: serverPhase(event.state)

    /** Convenience: true when [nowMillis] is within [event]'s start/end window. */
    fun isLiveNow(event: SportsEventUi, nowMillis: Long): Boolean =
        isLiveNow(event.startAtMillis, event.endsAtMillis, nowMillis)

    /**
     * True when [nowMillis] is within the startAt→endsAt window. Missing
     * `endsAt` falls back to the fallback duration. Returns false
     * when `startAt` is absent.
     */
    fun isLiveNow(startAtMillis: Long?, endsAtMillis: Long?, nowMillis: Long): Boolean {
        val start = startAtMillis ?: return false
        val end = endsAtMillis ?: (start + FALLBACK_DURATION_MINUTES * MINUTE_MILLIS)
        // The end is exclusive, matching phase(): at exactly the end time the event is no longer
        // live.
        return nowMillis >= start && nowMillis < end
    }

    /** Currently-in-window fixtures ordered by kickoff; missing kickoffs sort last. */
    fun liveEvents(events: List<SportsEventUi>, nowMillis: Long): List<SportsEventUi> =
        events
            .filter { isLiveNow(it, nowMillis) }
            .sortedBy { it.startAtMillis ?: Long.MAX_VALUE }

    /**
     * Only these exact lowercase strings match, and anything else gives null, which rank treats
     * like upcoming.
     */
    private fun serverPhase(state: String): SportsEventPhase? = when (state) {
        "live" -> SportsEventPhase.LIVE
        "upcoming" -> SportsEventPhase.UPCOMING
        "finished" -> SportsEventPhase.FINISHED
        else -> null
    }
}
