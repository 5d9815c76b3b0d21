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
    LocalDate.Format { byUnicodePattern("yyyy-MM-dd") } to "",
    LocalDate.Format { byUnicodePattern("yyyy-MM-dd") } to "-01",
    LocalDate.Format { byUnicodePattern("yyyy-MM-dd") } to "-01-01",
)

fun parseReleaseDate(dateStr: String?): Long? {
    if (dateStr.isNullOrBlank()) return null
    for ((format, suffix) in DATE_FORMATS) {
        try {
            // The trimmed text, padded to a full date where needed, meets each format in order
            // and the first that parses wins; any
            // exception moves on, so unmatched text yields null.
            return LocalDate.parse(dateStr.trim() + suffix, format)
                .atStartOfDayIn(TimeZone.UTC)
                .toEpochMilliseconds()
        } catch (e: Exception) {
            // not this format, try the next one
        }
    }
    return null
}
