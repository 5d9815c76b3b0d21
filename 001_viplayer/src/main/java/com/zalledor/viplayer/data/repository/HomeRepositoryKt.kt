/*
 * Decides whether a stored user is an M3U playlist.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.domain.model.normalizedProfileType

internal fun UserEntity.isM3uPlaylist(): Boolean {
    val normalizedProfileType = profile_type.normalizedProfileType()
    // An explicit non-m3u type beats the URL, and the URL is checked only when the type is null.
    // For example, a null type with ".../list.M3U" gives true.
    return when {
        normalizedProfileType == "m3u" -> true
        profile_type != null -> false
        else -> url.contains(".m3u", ignoreCase = true) ||
            url.contains("get.php", ignoreCase = true)
    }
}
