/*
 * Splits a URL once, at construction, into scheme, authority, numeric port and query pairs;
 * afterwards, query lookups just read the stored map by exact name.
 */
package com.zalledor.viplayer.presentation.ui.iptv

/** Minimal URI parser exposing scheme, authority, port and query parameters. */
internal class ParsedUri(url: String) {
    private val schemeEnd: Int?
    val scheme: String?
    private val queryParameters: Map<String, String>
    val authority: String?
    val port: Int

    init {
        schemeEnd = url.indexOf("://").takeIf { it >= 0 }
        scheme = schemeEnd?.let { url.substring(0, it) }
        authority = schemeEnd?.let { end ->
            url.substring(end + 3)
                .substringBefore('/')
                .substringBefore('?')
                .substringBefore('#')
                .ifEmpty { null }
        }
        // Reads the digits after the last colon, so "host:8080" gives 8080; no colon, non-digit
        // text or overflow gives -1.
        port = authority
            ?.substringAfterLast(':', "")
            ?.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }
            ?.toIntOrNull() ?: -1

        // Pairs without "=" are dropped, a repeated name keeps its last value, and values are not
        // percent-decoded.
        queryParameters = url.substringAfter('?', "")
            .substringBefore('#')
            .split('&')
            .mapNotNull { pair ->
                val parts = pair.split('=', limit = 2)
                if (parts.size == 2) parts[0] to parts[1] else null
            }
            .toMap()
    }

    fun getQueryParameter(name: String): String? = queryParameters[name]
}
