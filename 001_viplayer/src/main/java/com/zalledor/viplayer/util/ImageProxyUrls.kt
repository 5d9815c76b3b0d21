/*
 * Decides whether an image URL is fetched directly or wrapped in the back-end proxy URL. resolve
 * makes the decision: isProxied keeps a URL from being wrapped twice, and hostOf parses the host
 * without any URL library. proxyUrl and percentEncode then build the wrapped form.
 */
package com.zalledor.viplayer.util

/**
 * Routes poster/thumbnail URLs through the back-end's image proxy
 * (`/api/v1/images/proxy?src=...`) for hosts in [PROXIED_HOSTS].
 * Hosts in [DIRECT_HOSTS] and any other host are fetched directly.
 */
object ImageProxyUrls {
    const val PROXY_PATH = "/api/v1/images/proxy"
    const val SOURCE_PARAM = "src"

    /** Hosts whose poster URLs should be routed through the proxy. */
    val PROXIED_HOSTS = setOf("img.sporekrani.com")

    /** Hosts fetched directly, never proxied. */
    val DIRECT_HOSTS = setOf("image.tmdb.org")

    /**
     * Returns the URL to actually fetch for [url]:
     * - blank/malformed: returned trimmed,
     * - already a proxy URL: returned unchanged,
     * - host in [PROXIED_HOSTS]: rewritten to the proxy URL,
     * - any other host: returned unchanged.
     */
    fun resolve(url: String, apiBaseUrl: String = "https://media-api.example/"): String {
        val trimmed = url.trim()
        if (trimmed.isEmpty()) return trimmed
        // This check runs before host parsing, so a URL that already points at the proxy is never
        // wrapped a second time.
        if (isProxied(trimmed, apiBaseUrl)) return trimmed
        val host = hostOf(trimmed) ?: return trimmed
        return when {
            host in DIRECT_HOSTS -> trimmed
            host in PROXIED_HOSTS -> proxyUrl(trimmed, apiBaseUrl)
            else -> trimmed
        }
    }

    /** Builds the proxy URL for [url]. Assumes the caller already decided it should be proxied. */
    fun proxyUrl(url: String, apiBaseUrl: String = "https://media-api.example/"): String {
        val base = apiBaseUrl.trimEnd('/')
        return "$base$PROXY_PATH?$SOURCE_PARAM=${percentEncode(url.trim())}"
    }

    /** True if [url] already targets our proxy. */
    fun isProxied(url: String, apiBaseUrl: String = "https://media-api.example/"): Boolean {
        val base = apiBaseUrl.trimEnd('/')
        return url.startsWith("$base$PROXY_PATH")
    }

    /**
     * Lower-cased host of an absolute `http`/`https` URL, or null otherwise.
     */
    fun hostOf(url: String): String? {
        val schemeEnd = url.indexOf("://")
        // Rejects URLs that have no "://" and URLs where it sits at index 0, meaning an empty
        // scheme.
        if (schemeEnd <= 0) return null
        val scheme = url.substring(0, schemeEnd).lowercase()
        if (scheme != "http" && scheme != "https") return null
        val rest = url.substring(schemeEnd + 3)
        val authorityEnd = rest.indexOfFirst { it == '/' || it == '?' || it == '#' }
        // The authority ends at the first '/', '?' or '#', or runs to the end if none occurs. The
        // following '@' strip leaves it unchanged when there is no userinfo, because
        // substringAfter returns the whole string when the delimiter is missing.
        var authority = if (authorityEnd >= 0) rest.substring(0, authorityEnd) else rest
        // Strip userinfo if present.
        authority = authority.substringAfter('@')
        // IPv6 literal: `[...]` group.
        val host = if (authority.startsWith("[")) {
            val close = authority.indexOf(']')
            if (close < 0) return null
            authority.substring(0, close + 1)
        } else {
            // Drops any port, so "Example.com:8080" becomes "Example.com" before lower-casing.
            authority.substringBefore(':')
        }
        return host.trim().lowercase().ifEmpty { null }
    }

    /**
     * RFC 3986 unreserved-only percent-encoder over the UTF-8 bytes of [value].
     */
    fun percentEncode(value: String): String {
        val hex = "0123456789ABCDEF"
        val out = StringBuilder(value.length + 16)
        for (byte in value.encodeToByteArray()) {
            // Masking turns the signed byte into 0..255, so UTF-8 bytes of non-ASCII characters
            // become chars of 128 or above and fall outside the unreserved ranges.
            val b = byte.toInt() and 0xFF
            val ch = b.toChar()
            val unreserved = ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9' ||
                ch == '-' || ch == '.' || ch == '_' || ch == '~'
            if (unreserved) {
                out.append(ch)
            } else {
                // Reserved and non-ASCII bytes become '%' plus two upper-case hex digits: '/'
                // (0x2F) becomes "%2F", and 'é' (C3 A9) becomes "%C3%A9".
                out.append('%')
                out.append(hex[(b shr 4) and 0xF])
                out.append(hex[b and 0xF])
            }
        }
        return out.toString()
    }
}
