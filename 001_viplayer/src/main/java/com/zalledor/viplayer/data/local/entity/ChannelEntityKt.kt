/*
 * Parses release date text into epoch milliseconds at midnight UTC, trying fixed date patterns
 * from most to least specific.
 */
@file:JvmName("ChannelEntityKt")

package com.zalledor.viplayer.data.local.entity

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.format.byUnicodePattern

private val DATE_FORMATS = listOf(
    LocalDate.Format { byUnicodePattern("yyyy-MM-dd") },
    LocalDate.Format { byUnicodePattern("yyyy-MM") },
    LocalDate.Format { byUnicodePattern("yyyy") },
)

fun parseReleaseDate(dateStr: String?): Long? {
    if (dateStr.isNullOrBlank()) return null
    for (format in DATE_FORMATS) {
        try {
            // The trimmed text meets each format in order and the first that parses wins; any
            // exception moves on, so unmatched text yields null.
            return LocalDate.parse(dateStr.trim(), format)
                .atStartOfDayIn(TimeZone.UTC)
                .toEpochMilliseconds()
        } catch (e: Exception) {
            // not this format, try the next one
        }
    }
    return null
}
