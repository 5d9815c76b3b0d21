/*
 * Turns a kickoff instant into the three pieces of a SportsTimeDisplay. format converts the
 * kickoff and the current moment into the device zone, then hands off to clockText for the time,
 * dayWord for the relative day and zoneSuffix for the offset label. The two parse helpers turn
 * provider timestamps into the millis and offset seconds that format takes. Nothing here holds
 * state apart from the shared short-date format.
 */
package com.zalledor.viplayer.core.sports

import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

/**
 * Renders a kickoff instant (epoch millis, UTC) into the caller's device timezone, in
 * their 12/24-hour preference and language.
 */
object SportsTimeFormatter {

    /**
     * Parses an ISO-8601 timestamp like `2026-07-17T16:00:00Z` into epoch millis.
     *
     * Returns null on blank input or anything unparseable.
     */
    fun parseInstantMillis(value: String?): Long? {
        // Null or blank input returns null at once. A parse failure is caught by runCatching and
        // also yields null.
        val text = value?.trim().orEmpty().ifEmpty { return null }
        return runCatching { Instant.parse(text).toEpochMilliseconds() }.getOrNull()
    }

    fun format(
        startsAtMillis: Long,
        nowMillis: Long,
        deviceZone: TimeZone,
        clockStyle: SportsClockStyle,
        labels: SportsTimeLabels,
        eventZone: String? = null,
        eventOffsetSeconds: Int? = null,
    ): SportsTimeDisplay {
        val instant = Instant.fromEpochMilliseconds(startsAtMillis)
        val local = instant.toLocalDateTime(deviceZone)
        // Today is read from nowMillis in the same device zone, so the kickoff and today are
        // compared as local calendar dates rather than UTC dates.
        val today = Instant.fromEpochMilliseconds(nowMillis).toLocalDateTime(deviceZone).date

        return SportsTimeDisplay(
            time = clockText(local.hour, local.minute, clockStyle, labels),
            day = dayWord(local.date, today, labels),
            zone = zoneSuffix(eventZone, deviceZone, instant, eventOffsetSeconds),
        )
    }

    /**
     * The UTC offset in seconds from a timestamp ending in `±HH:MM`.
     *
     * Returns null when the timestamp ends in `Z`, carries no such offset or is malformed.
     */
    fun parseOffsetSeconds(value: String?): Int? {
        val text = value?.trim().orEmpty()
        // Six characters is the shortest possible `±HH:MM` tail. A trailing Z means UTC and is
        // reported as null, not zero.
        if (text.length < 6 || text.endsWith("Z")) return null
        val sign = when (text[text.length - 6]) {
            '+' -> 1
            '-' -> -1
            else -> return null
        }
        val hours = text.substring(text.length - 5, text.length - 3).toIntOrNull() ?: return null
        val minutes = text.substring(text.length - 2).toIntOrNull() ?: return null
        // `±HH:MM`: the separating colon has to be there.
        if (text[text.length - 3] != ':') return null
        // Example: `...T19:00:00+03:00` gives sign +1, hours 3 and minutes 0, so 10800. A `-05:30`
        // tail gives -19800.
        return sign * (hours * 3_600 + minutes * 60)
    }

    fun clockText(hour: Int, minute: Int, clockStyle: SportsClockStyle, labels: SportsTimeLabels): String = when (clockStyle) {
        SportsClockStyle.H24 -> "${two(hour)}:${two(minute)}"
        SportsClockStyle.H12 -> {
            val h12 = hour % 12
            // The marker is chosen from the 24-hour value, so hour 0 becomes 12 AM, hour 12
            // becomes 12 PM and hour 16 becomes 4 PM.
            val display = if (h12 == 0) 12 else h12
            val marker = if (hour < 12) labels.am else labels.pm
            // 12-hour format conventionally drops the leading zero ("4:05 PM", not "04:05 PM").
            "$display:${two(minute)} $marker"
        }
    }

    fun dayWord(date: LocalDate, today: LocalDate, labels: SportsTimeLabels): String? = when {
        date == today -> null
        // The neighbouring days are found by adding or subtracting one calendar day, so LocalDate
        // handles month and year boundaries.
        date == today.plus(1, DateTimeUnit.DAY) -> labels.tomorrow
        date == today.plus(-1, DateTimeUnit.DAY) -> labels.yesterday
        else -> formatShortDate(date)
    }

    /**
     * The device's UTC-offset label when the event's zone or offset differs from the
     * device's at [instant]; null when they agree or the event gives no zone at all.
     */
    fun zoneSuffix(
        eventZone: String?,
        deviceZone: TimeZone,
        instant: Instant,
        eventOffsetSeconds: Int? = null,
    ): String? {
        // The device offset is taken at the kickoff instant, not now, so a daylight-saving change
        // before the event is counted.
        val deviceSeconds = deviceZone.offsetAt(instant).totalSeconds

        // The same named zone can only sit at one offset, so agreeing ids need no arithmetic.
        if (!eventZone.isNullOrBlank() && eventZone == deviceZone.id) return null

        // A bare offset takes precedence when the provider gives one.
        if (eventOffsetSeconds != null) {
            return if (eventOffsetSeconds == deviceSeconds) null else offsetLabel(deviceZone, instant)
        }

        // This is reached only when no bare offset was given. An unknown id leaves eventSeconds
        // null, and the non-blank check below then still returns the device label.
        val eventSeconds = eventZone?.takeIf { it.isNotBlank() }?.let {
            // A bogus/unknown zone id must not crash the row.
            runCatching { TimeZone.of(it).offsetAt(instant).totalSeconds }.getOrNull()
        }

        if (eventSeconds != null && eventSeconds == deviceSeconds) return null

        // No event zone given: nothing to compare against.
        if (eventZone.isNullOrBlank()) return null

        return offsetLabel(deviceZone, instant)
    }

    /** Offset of [zone] from UTC at [instant], as a label like `UTC`, `UTC+3` or `UTC-5:30`. */
    fun offsetLabel(zone: TimeZone, instant: Instant): String {
        val seconds = zone.offsetAt(instant).totalSeconds
        if (seconds == 0) return "UTC"
        val sign = if (seconds < 0) '-' else '+'
        val abs = if (seconds < 0) -seconds else seconds
        val hours = abs / 3_600
        val minutes = (abs % 3_600) / 60
        // Example: -19800 seconds gives abs 19800, hours 5 and minutes 30, so UTC-5:30. Minutes
        // are zero-padded but hours are not.
        return if (minutes == 0) "UTC$sign$hours" else "UTC$sign$hours:${two(minutes)}"
    }

    /**
     * Day and month are zero-padded and joined by dots, e.g. 17.07.2026, whatever language the
     * labels are in.
     */
    private val SHORT_DATE = LocalDate.Format {
        day(Padding.ZERO)
        char('.')
        monthNumber(Padding.ZERO)
        char('.')
        year()
    }

    private fun formatShortDate(date: LocalDate): String = SHORT_DATE.format(date)

    /**
     * Pads single-digit hours and minutes to two characters, so 5 becomes 05.
     */
    private fun two(value: Int): String = if (value < 10) "0$value" else value.toString()
}
