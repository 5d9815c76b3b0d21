/*
 * Turns Xtream user info into the Account screen's display model, with placeholders for blank
 * fields, and tells whether a stored profile is M3U.
 */
package com.zalledor.viplayer.presentation.ui.account

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.remote.model.UserInfo
import com.zalledor.viplayer.domain.model.normalizedProfileType
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal fun UserInfo.toPlaylistAccountInfo(): PlaylistAccountInfo {
    val raw = status.orEmpty().trim()
    // An auth value of 0 makes the account inactive whatever the status says. Otherwise only the
    // listed status words, in any case, make it inactive, so auth 1 with "Expired" is inactive but
    // keeps "Expired" as its label.
    val isOk = if (auth == 0) {
        false
    } else {
        raw.lowercase() !in setOf("expired", "disabled", "banned", "inactive", "suspended")
    }
    return PlaylistAccountInfo(
        typeLabel = "Xtream",
        username = username.orEmpty().ifBlank { "-" },
        status = raw.ifBlank { if (isOk) "Active" else "Inactive" },
        isActive = isOk,
        expiryDate = expDate.toAccountDate(),
        isTrial = isTrial == "1" || isTrial.equals("true", ignoreCase = true),
        activeConnections = activeCons.orEmpty().ifBlank { "0" },
        createdAt = createdAt.toAccountDate(),
        maxConnections = maxConnections.orEmpty().ifBlank { "-" },
    )
}

// Epoch seconds become dd.MM.yyyy in the system time zone; other values are returned trimmed.
@OptIn(ExperimentalTime::class)
private fun String?.toAccountDate(): String {
    val raw = this.orEmpty().trim()
    if (raw.isEmpty()) return "-"

    // Non-numeric text, such as an already formatted date, is shown unchanged, and a blank value
    // has already become "-".
    val epochSeconds = raw.toLongOrNull() ?: return raw
    return try {
        val date = Instant.fromEpochSeconds(epochSeconds)
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date
        "${date.dayOfMonth.toString().padStart(2, '0')}.${date.monthNumber.toString().padStart(2, '0')}.${date.year}"
    } catch (e: Exception) {
        raw
    }
}

private val MONTHS = listOf(
    "January", "February", "March", "April", "May", "June",
    "July", "August", "September", "October", "November", "December",
)

/**
 * True when the normalized profile type is "m3u", or when no type is stored and the URL contains
 * ".m3u" or "get.php", ignoring case.
 */
internal fun UserEntity.isM3uProfile(): Boolean {
    return normalizedProfileType(profile_type) == "m3u" ||
        (profile_type == null && (url.contains(".m3u", ignoreCase = true) || url.contains("get.php", ignoreCase = true)))
}
