/*
 * The backend's record of one IPTV profile (snake_case as on the wire), and the mapper from a
 * domain Iptv profile to it, normalizing its type and filling either the M3U or the XC fields.
 */
package com.zalledor.viplayer.data.model

import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.model.normalizedProfileType
import kotlinx.serialization.Serializable

@Serializable
data class IptvResponse(
    val id: Int = 0,
    val name: String? = null,
    val profile_type: String? = null,
    val m3u_url: String? = null,
    val xc_host: String? = null,
    val xc_port: Int? = null,
    val xc_username: String? = null,
    val xc_password: String? = null,
    val username: String? = null,
    val password: String? = null,
    val url: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
)

// ---- Domain -> Data mapper ----
fun Iptv.mapToResponse(): IptvResponse {
    // Normalized once so the stored profileType and the isM3u test agree.
    val profile = profileType.normalizedProfileType()
    // For M3U, every XC and auth field is nulled; otherwise url fills a missing xcHost.
    val isM3u   = profile == "m3u"

    return IptvResponse(
        id          = id,
        name        = name,
        profile_type = profile,

        // M3U specific
        m3u_url     = if (isM3u) (m3uUrl ?: url) else m3uUrl,

        // XC specific
        xc_host     = if (isM3u) null else (xcHost ?: url),
        xc_port     = if (isM3u) null else xcPort,
        xc_username = if (isM3u) null else username,
        xc_password = if (isM3u) null else password,

        // Shared auth, sent alongside the grouped fields
        username    = if (isM3u) null else username,
        password    = if (isM3u) null else password,
        url         = url,

        created_at  = createdAt,
        updated_at  = updatedAt
    )
}
