/*
 * Splits a URL into scheme, authority and query parameters using plain string searches. All
 * parsing happens once in the constructor, and lookups only read the resulting map.
 */
package com.zalledor.viplayer.presentation.ui.login

/**
 * Lightweight parser for `http(s)://[user:pass@]host[:port]/path?query#fragment`
 * shapes. Not a general RFC 3986 parser — it only extracts the scheme, the
 * authority and the query parameters.
 */
internal class ParsedUri(url: String) {
    private val schemeEnd: Int? = url.indexOf("://").takeIf { it >= 0 }

    val scheme: String?
    val authority: String?
    private val queryParameters: Map<String, String>

    init {
        scheme = schemeEnd?.let { url.substring(0, it) }
        authority = schemeEnd?.let { start ->
            val rest = url.substring(start + 3)
            // The authority ends at the first '/', '?' or '#'; without "://", both scheme and
            // authority are null.
            rest.substringBefore('/').substringBefore('?').substringBefore('#').takeIf { it.isNotEmpty() }
        }
        // Query without the leading `?` and without the fragment, or "" when absent.
        val pairs = url.substringAfter('?', "").substringBefore('#').split('&')
        val map = mutableMapOf<String, String>()
        for (pair in pairs) {
            val split = pair.split('=', limit = 2)
            // Pairs without '=' are dropped, a value keeps any later '=' characters, and a
            // repeated name keeps its last value.
            if (split.size == 2) map[split[0]] = split[1]
        }
        queryParameters = map
    }

    fun getQueryParameter(name: String): String? = queryParameters[name]
}
