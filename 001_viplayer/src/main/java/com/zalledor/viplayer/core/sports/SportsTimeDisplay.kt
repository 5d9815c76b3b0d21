/*
 * Holds a kickoff time that SportsTimeFormatter has already formatted, and assembles it for
 * display. Both derived properties are rebuilt from the three stored strings on every read, so a
 * null day or zone just drops its part.
 */
package com.zalledor.viplayer.core.sports

/**
 * A localized kickoff time, split so the UI can render it two ways: [text] gives
 * day + time + offset on one line, while [time] + [secondary] let the row show the time
 * large with the date/offset underneath.
 *
 * [day] is null for today, otherwise the localized "Tomorrow"/"Yesterday" or a short date.
 * [zone] is a short UTC-offset label like `UTC+3` or `UTC-5:30`, present only when the
 * viewer sits in a different offset than the event.
 */
data class SportsTimeDisplay(
    val time: String,
    val day: String? = null,
    val zone: String? = null,
) {
    /** Day, time and offset on one line: `day time (zone)`. */
    val text: String
        get() = buildString {
            day?.let {
                append(it)
                append(' ')
            }
            append(time)
            // Example: time 21:00, day Tomorrow and zone UTC+3 give "Tomorrow 21:00 (UTC+3)". With
            // both null, the text is only the time.
            zone?.let {
                append(" (")
                append(it)
                append(')')
            }
        }

    /** The small second line: the day, or the offset when the day is today. */
    val secondary: String?
        get() = day ?: zone?.let { "($it)" }
}
