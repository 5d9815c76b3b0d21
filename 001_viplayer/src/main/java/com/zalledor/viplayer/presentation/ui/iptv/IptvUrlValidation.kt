/*
 * Turns typed IPTV addresses into canonical http or https URLs, or returns the first problem
 * found. Both public checks share normalizeIptvUrl and differ only in whether a path or query is
 * required. iptvUrlPort later reads the port back out of a URL those checks produced. All
 * whitespace is stripped, a missing scheme defaults to http, userinfo is refused and fragments are
 * dropped.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import java.util.Locale

/** Validates an IPTV server: scheme, host, optional port, optional path — never credentials. */
internal fun checkIptvServerUrl(raw: String): IptvUrlCheck = normalizeIptvUrl(raw, playlist = false)

/** Validates a full IPTV playlist URL, which needs a path or a query. */
internal fun checkIptvPlaylistUrl(raw: String): IptvUrlCheck = normalizeIptvUrl(raw, playlist = true)

/** Explicit port embedded in a validated IPTV URL, or null when omitted. */
internal fun iptvUrlPort(url: String): Int? {
    val authority = url.substringAfter("://", "").substringBefore('/').substringBefore('?').substringBefore('#')
    if (authority.isEmpty()) return null
    // Bracketed IPv6 hosts contain colons, so the port is read only after ']'. For "[::1]:80" that
    // gives "80".
    val portText = if (authority.startsWith("[")) {
        authority.substringAfter("]", "").removePrefix(":")
    } else {
        authority.substringAfter(":", "")
    }
    // Non-digit text gives null rather than an error, and there is no range check here.
    return portText.takeIf { it.isNotEmpty() && it.all { char -> char.isDigit() } }?.toIntOrNull()
}

/**
 * Index of the "://" that ends the scheme, or -1. It counts only when no '/', '?' or '#' comes
 * before it, so an address typed without a scheme may carry another address in its query.
 */
internal fun schemeSeparatorIndex(text: String): Int = text.indexOf("://").takeIf { index ->
    index >= 0 && text.substring(0, index).none { it == '/' || it == '?' || it == '#' }
} ?: -1

private fun normalizeIptvUrl(raw: String, playlist: Boolean): IptvUrlCheck {
    // Whitespace inside the text is removed as well, so " exa mple.com " becomes "example.com".
    val compact = raw.filterNot(Char::isWhitespace)
    if (compact.isEmpty()) return IptvUrlCheck.reject(IptvUrlProblem.Empty)

    val schemeSeparator = schemeSeparatorIndex(compact)
    val scheme: String
    val remainder: String
    if (schemeSeparator >= 0) {
        val typedScheme = compact.substring(0, schemeSeparator).lowercase(Locale.ROOT)
        if (typedScheme != "http" && typedScheme != "https") {
            return IptvUrlCheck.reject(IptvUrlProblem.UnsupportedScheme)
        }
        scheme = typedScheme
        remainder = compact.substring(schemeSeparator + 3)
    } else {
        scheme = "http"
        remainder = compact
    }

    if (remainder.isEmpty()) return IptvUrlCheck.reject(IptvUrlProblem.MissingHost)
    // The authority ends at the first '/', '?' or '#', or runs to the end of the text.
    val authorityEnd = remainder.indexOfFirst { it == '/' || it == '?' || it == '#' }.takeIf { it >= 0 } ?: remainder.length
    val authority = remainder.substring(0, authorityEnd)
    if (authority.isEmpty()) return IptvUrlCheck.reject(IptvUrlProblem.MissingHost)
    // An '@' signals userinfo (credentials), which is rejected as an invalid host.
    if (authority.contains('@')) return IptvUrlCheck.reject(IptvUrlProblem.InvalidHost)

    val host: String
    val rawPort: String?
    if (authority.startsWith("[")) {
        val closingBracket = authority.indexOf(']')
        // A result of -1 means there is no ']', and 1 means empty brackets "[]".
        if (closingBracket <= 1) return IptvUrlCheck.reject(IptvUrlProblem.InvalidHost)
        host = authority.substring(0, closingBracket + 1)
        val afterHost = authority.substring(closingBracket + 1)
        rawPort = when {
            afterHost.isEmpty() -> null
            afterHost.startsWith(":") -> afterHost.substring(1)
            else -> return IptvUrlCheck.reject(IptvUrlProblem.InvalidHost)
        }
    } else {
        // The first colon splits host from port, so "h:1:2" gives port text "1:2", which then
        // fails the port check.
        val colon = authority.indexOf(':')
        host = if (colon < 0) authority else authority.substring(0, colon)
        rawPort = if (colon < 0) null else authority.substring(colon + 1)
    }

    if (host.isEmpty()) return IptvUrlCheck.reject(IptvUrlProblem.MissingHost)
    if (host.startsWith(".") || host.endsWith(".") || host.contains("..")) {
        return IptvUrlCheck.reject(IptvUrlProblem.InvalidHost)
    }
    val isIpv6 = host.startsWith("[")
    if (!isIpv6 && host.any { char -> !(char.isLetterOrDigit() || char == '.' || char == '-' || char == '_') }) {
        return IptvUrlCheck.reject(IptvUrlProblem.InvalidHost)
    }
    // Empty port text such as "h:" counts as no port. Any other text must parse to a value from 1
    // to 65535. The typed digits are kept, so "h:080" stays "h:080".
    val port = rawPort?.takeIf(String::isNotEmpty)?.also { candidate ->
        candidate.toIntOrNull()?.takeIf { it in 1..65_535 }
            ?: return IptvUrlCheck.reject(IptvUrlProblem.InvalidPort)
    }
    val authorityText = if (port == null) host else "$host:$port"
    val afterAuthority = remainder.substring(authorityEnd)
    val withoutFragment = afterAuthority.substringBefore('#')
    val path = withoutFragment.substringBefore('?')
    val query = withoutFragment.substringAfter('?', "")

    return if (!playlist) {
        IptvUrlCheck.of("$scheme://$authorityText${path.trimEnd('/')}")
    } else if (path.isNotEmpty() && path != "/") {
        val queryPart = if (query.isEmpty()) "" else "?$query"
        IptvUrlCheck.of("$scheme://$authorityText$path$queryPart")
    } else if (query.isNotEmpty()) {
        IptvUrlCheck.of("$scheme://$authorityText?$query")
    } else {
        IptvUrlCheck.reject(IptvUrlProblem.MissingPlaylistPath)
    }
}
