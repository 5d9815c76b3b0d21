/*
 * Turns domain Iptv models and IptvResponse payloads into UserEntity rows. The response path first
 * classifies the profile as M3U or Xtream Codes. For M3U it reduces the playlist URL to scheme and
 * host and reads the credentials from the query string. For Xtream it appends a non-default port.
 */
@file:JvmName("UserEntityKt")

package com.zalledor.viplayer.data.local.entity

import com.zalledor.viplayer.data.model.IptvResponse
import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.model.normalizedProfileType

import java.util.Locale

/**
 * Copies fields one to one and normalizes only the profile type; selection and id are kept.
 */
fun Iptv.map(): UserEntity {
    return UserEntity(
        username = this.username,
        password = this.password,
        url = this.url,
        isSelected = this.isSelected,
        name = this.name,
        profile_type = this.profileType.normalizedProfileType(),
        m3u_url = this.m3uUrl,
        id = this.id,
    )
}

fun IptvResponse.mapToEntity(): UserEntity {
    val normalizedType = profile_type.normalizedProfileType()
    // Counts as M3U when the normalized type is "m3u", or when m3u_url is set and xc_host is
    // blank.
    val isM3uProfile = normalizedType == "m3u" || (!m3u_url.isNullOrBlank() && xc_host.isNullOrBlank())
    val resolvedUrl = if (isM3uProfile) {
        m3u_url ?: url
    } else {
        xc_host ?: url
    }

    if (isM3uProfile) {
        val parsedUri = run {
            val scheme = resolvedUrl?.substringBefore("://", "").orEmpty()
            val host = resolvedUrl?.substringAfter("://", "")?.substringBefore('/')?.substringBefore('?')?.substringBefore('#').orEmpty()
            if (scheme.isNotEmpty() && host.isNotEmpty()) scheme to host else null
        }
        // URL without a usable scheme/host: keep it as the playlist target as-is
        if (parsedUri == null) return UserEntity(
            username = username ?: "",
            password = password ?: "",
            url = resolvedUrl ?: "",
            isSelected = false,
            name = name,
            profile_type = "m3u",
            m3u_url = resolvedUrl,
            id = id,
        )

        val (scheme, hostWithPort) = parsedUri
        val baseIptvUrl = "$scheme://$hostWithPort"
        
        // Pairs without '=' are dropped, a repeated key keeps its last value, and values are not
        // URL-decoded.
        val query = resolvedUrl?.substringAfter('?', "")?.substringBefore('#').orEmpty()
        val queryParams = query.split('&').mapNotNull {
            val parts = it.split('=', limit = 2)
            if (parts.size == 2) parts[0] to parts[1] else null
        }.toMap()

        return UserEntity(
            username = queryParams["username"] ?: "",
            password = queryParams["password"] ?: "",
            url = baseIptvUrl,
            isSelected = false,
            name = name,
            profile_type = "m3u",
            m3u_url = resolvedUrl,
            id = id,
        )
    } else {
        // Xtream Codes profile
        // Append port if provided and not default (80 for http, 443 for https)
        var finalUrl = resolvedUrl?.trimEnd('/') ?: ""
        val port = xc_port
        if (port != null && port > 0) {
            val scheme = finalUrl.substringBefore("://", "").lowercase(Locale.ROOT)
            val shouldAppendPort = !(scheme == "http" && port == 80) && !(scheme == "https" && port == 443)
            val authority = finalUrl.substringAfter("://", "").substringBefore('/')
            val hasExplicitPort = authority.substringAfterLast(':', "").toIntOrNull() != null
            if (shouldAppendPort && !hasExplicitPort) {
                finalUrl = "$finalUrl:$port"
            }
        }

        // xc_ credentials win over the plain ones, and an empty string is used when both are null.
        return UserEntity(
            username = xc_username ?: username ?: "",
            password = xc_password ?: password ?: "",
            url = finalUrl,
            isSelected = false,
            name = name,
            profile_type = "xtream",
            m3u_url = null,
            id = id,
        )
    }
}
