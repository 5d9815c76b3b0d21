/*
 * Turns API records and stored user rows into one Iptv model with a normalized profile type,
 * inferring M3U from the available URLs when no type is given.
 */
package com.zalledor.viplayer.domain.model

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.model.IptvResponse

const val PROFILE_TYPE_XTREAM = "xtream"
const val PROFILE_TYPE_M3U = "m3u"

/**
 * Matches known types case-insensitively after trimming, so " M3U " gives "m3u"; blank or null
 * gives null, and other values are just lowercased.
 */
fun String?.normalizedProfileType(): String? {
    val value = this?.trim().orEmpty()
    return when {
        value.isEmpty() -> null
        value.equals(PROFILE_TYPE_M3U, ignoreCase = true) -> PROFILE_TYPE_M3U
        value.equals(PROFILE_TYPE_XTREAM, ignoreCase = true) -> PROFILE_TYPE_XTREAM
        else -> value.lowercase()
    }
}

data class Iptv(
    val id: Int = 0,
    val name: String? = null,
    val profileType: String? = PROFILE_TYPE_XTREAM,
    val m3uUrl: String? = null,
    val xcHost: String? = null,
    val xcPort: Int? = null,
    val username: String,
    val password: String,
    val url: String,
    val isSelected: Boolean,
    val createdAt: String? = null,
    val updatedAt: String? = null,
) {
    val title: String
        get() = username
}

/**
 * Without a usable profile_type, the profile is M3U only if m3u_url is set and xc_host is blank;
 * missing credentials and host become empty strings.
 */
fun IptvResponse.map(): Iptv = Iptv(
    id = id,
    name = name,
    profileType = profile_type.normalizedProfileType()
        ?: if (!m3u_url.isNullOrBlank() && xc_host.isNullOrBlank()) PROFILE_TYPE_M3U else null,
    m3uUrl = m3u_url,
    xcHost = xc_host,
    xcPort = xc_port,
    username = this.xc_username ?: "",
    password = this.xc_password ?: "",
    url = this.xc_host ?: "",
    isSelected = false,
    createdAt = created_at,
    updatedAt = updated_at,
)

fun UserEntity.map(): Iptv {
    // An untyped row whose URL contains ".m3u" or "get.php" is treated as M3U, and that URL also
    // serves as its M3U URL.
    val legacyM3u = profile_type == null && (url.contains(".m3u", ignoreCase = true) || url.contains("get.php", ignoreCase = true))
    return Iptv(
        id = id,
        name = name,
        profileType = profile_type ?: if (legacyM3u) PROFILE_TYPE_M3U else null,
        m3uUrl = m3u_url ?: if (legacyM3u) url else null,
        username = username,
        password = password,
        url = url,
        isSelected = isSelected,
    )
}
