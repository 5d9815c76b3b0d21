/*
 * Maps a domain Iptv profile to an IptvResponse, normalizing its type and filling either the M3U
 * or the XC fields.
 */
package com.zalledor.viplayer.data.model

import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.model.normalizedProfileType

// ---- Domain -> Data mapper ----
fun Iptv.mapToResponse(): IptvResponse {
    // Normalized once so the stored profileType and the isM3u test agree.
    val profile = normalizedProfileType(profileType)
    // For M3U, every XC and auth field is nulled; otherwise url fills a missing xcHost.
    val isM3u   = profile == "m3u"

    return IptvResponse(
        id          = id,
        name        = name,
        profileType = profile,

        // M3U specific
        m3uUrl      = if (isM3u) (m3uUrl ?: url) else m3uUrl,

        // XC specific
        xcHost      = if (isM3u) null else (xcHost ?: url),
        xcPort      = if (isM3u) null else xcPort,
        xcUsername  = if (isM3u) null else username,
        xcPassword  = if (isM3u) null else password,

        // Shared auth, sent alongside the grouped fields
        username    = if (isM3u) null else username,
        password    = if (isM3u) null else password,
        url         = url,

        createdAt   = createdAt,
        updatedAt   = updatedAt
    )
}
