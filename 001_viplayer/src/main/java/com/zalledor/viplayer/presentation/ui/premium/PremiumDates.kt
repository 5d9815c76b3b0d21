/*
 * Formats an optional timestamp string as DD.MM.YYYY. It tries a zoned instant first, then a local
 * date-time, then splits the first ten characters on dashes, and otherwise returns the input.
 */
package com.zalledor.viplayer.presentation.ui.premium

import kotlin.time.Instant

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Locale-independent date formatter for the premium UI.
 * Renders deterministic `DD.MM.YYYY` digits regardless of device calendar/locale.
 */
    fun formatPremiumDate(raw: String?): String {
        if (raw.isNullOrBlank()) return "—" // em dash — explicit "no date" sentinel
        return try {
            val date = try {
                // The instant is shown in the device's current time zone, so the day can differ
                // from the UTC date.
                Instant.parse(raw).toLocalDateTime(TimeZone.currentSystemDefault()).date
            } catch (_: Exception) {
                LocalDateTime.parse(raw).date
            }
            val day = date.dayOfMonth.toString().padStart(2, '0')
            val month = date.monthNumber.toString().padStart(2, '0')
            "$day.$month.${date.year}"
        } catch (_: Exception) {
            // Unparsable: tidy the ISO-ish date we can still extract; never crash the UI.
            val parts = raw.take(10).split('-')
            // Only three dash-separated parts, each two or four characters long, are reordered;
            // anything else returns raw unchanged.
            if (parts.size == 3 && parts.all { it.length == 4 || it.length == 2 }) {
                "${parts[2].padStart(2, '0')}.${parts[1].padStart(2, '0')}.${parts[0]}"
            } else {
                raw
            }
        }
    }
