/*
 * Normalizes sports channel names so that differently labelled feeds can be matched.
 * stripGroupPrefix removes leading country codes and bracketed tags, and key, wildcardKey and
 * trailingNumber all start from its result. key lowercases the name, splits it on
 * non-alphanumerics and drops quality words, so "TR: beIN Sports 1 HD" becomes "beinsports1".
 */
package com.zalledor.viplayer.domain.sports

import java.util.Locale

object SportsChannelNorm {
    private val countryTokens = setOf(
        "TR", "EN", "DE", "FR", "AR", "US", "UK", "GB", "IT", "ES", "RU", "NL", "PL", "PT",
        "SA", "AE", "QA", "KW", "BH", "OM", "GR", "AZ", "IN", "PK", "IR", "IQ", "SY", "EG",
        "MA", "DZ", "TN", "LY", "JO", "LB", "BR", "MX", "SE", "NO", "DK", "FI", "RO", "BG",
        "RS", "HR", "SI", "SK", "CZ", "HU", "UA", "BY", "KZ", "GE", "AM", "CY", "AL", "MK",
        "MULTI", "WW", "EU", "ASIA", "AFR"
    )

    private val qualityTokens = setOf(
        "hd", "fhd", "uhd", "sd", "4k", "8k", "hq", "hevc", "h265", "h264", "x265", "x264",
        "backup", "bkp", "alt", "vip", "plus", "raw", "dublaj", "subbed", "dubbed",
        "high", "medium", "low", "ticari", "local", "uydu", "modul"
    )

    private val countryPrefix = Regex("^([A-Za-z]{2,5})(?![A-Za-z0-9])[^A-Za-z0-9]*")
    private val bracketed = Regex("^[\\[({][^\\])\\s]{1,8}[\\])\\s}]\\s*")
    private val punctuated = Regex("^([A-Za-z]{1,8})\\s*[:|·•/\\\\\\-–—]\\s*")
    private val bare = Regex("^([A-Z]{2,5})\\s+")
    private val nonAlphanumeric = Regex("[^a-z0-9]+")

    fun stripGroupPrefix(raw: String): String {
        var s = raw.trim()
        if (s.isEmpty()) return s

        // Passes removing country prefixes (TR, EN, DE) and tags like [HD]
        for (regex in listOf(countryPrefix, bracketed, punctuated, bare)) {
            // Each pattern is tried once, in this order, against whatever earlier passes left. The
            // bracketed pattern has no group 1, so its token is empty.
            val m = regex.find(s) ?: continue
            val token = m.groupValues.getOrElse(1) { "" }
            val stripped = s.removePrefix(m.value).trim()
            // A prefix that is the whole name is never stripped, so "TR" on its own stays "TR".
            if (stripped.isEmpty()) continue
            val drop = when (regex) {
                // countryPrefix compares case-insensitively, and bare matches uppercase only.
                // punctuated always captures letters, so any word before such a separator is
                // dropped: "Sports: X" becomes "X".
                countryPrefix -> token.uppercase(Locale.ROOT) in countryTokens
                bare -> token in countryTokens
                punctuated -> token.any { it.isLetter() }
                else -> true
            }
            if (drop) s = stripped
        }
        return s.trim()
    }

    fun key(raw: String): String {
        val s = stripGroupPrefix(raw).lowercase(Locale.ROOT)
        return s.split(nonAlphanumeric)
            .filter { it.isNotEmpty() && it !in qualityTokens }
            .joinToString("")
    }

    fun wildcardKey(raw: String): String {
        val s = stripGroupPrefix(raw).lowercase(Locale.ROOT)
        // Works like key but keeps '*' inside tokens, so "ESPN* HD" gives "espn*".
        return s.split(Regex("[^a-z0-9*]+"))
            .filter { it.isNotEmpty() && it !in qualityTokens }
            .joinToString("")
    }

    fun trailingNumber(raw: String): String? {
        val s = stripGroupPrefix(raw)
        // Only digits at the very end count: "Sports 1 HD" yields null, while "Sports 12" yields
        // "12".
        return Regex("(\\d+)$").find(s)?.groupValues?.get(1)
    }
}
