/*
 * Turns a pasted M3U link into a scheme-plus-authority base, a username, a password and an
 * optional port. It returns null when the text is empty, the host is missing, or either credential
 * is blank.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import java.io.ByteArrayOutputStream

internal fun parseIptvM3uLink(input: String): ParsedIptvLink? {
    val trimmed = input.trim()
    if (trimmed.isEmpty()) return null
    val withScheme = if (schemeSeparatorIndex(trimmed) >= 0) trimmed else "http://$trimmed"
    val schemeEnd = withScheme.indexOf("://")
    // An index of 0 means the text starts with ://, so there is no scheme.
    if (schemeEnd <= 0) return null
    val scheme = withScheme.substring(0, schemeEnd)
    val afterScheme = withScheme.substring(schemeEnd + 3)
    val authority = afterScheme.substringBefore('/').substringBefore('?').substringBefore('#')
    if (authority.isBlank()) return null
    val queryString = afterScheme.substringAfter('?', missingDelimiterValue = "").substringBefore('#')
    // Pieces without an equals sign are dropped, and when a key repeats, toMap keeps its last
    // value.
    val params = queryString.split('&').mapNotNull { pair ->
        val parts = pair.split('=', limit = 2)
        if (parts.size != 2) null else decode(parts[0]).lowercase() to decode(parts[1])
    }.toMap()
    val username = params["username"].orEmpty()
    val password = params["password"].orEmpty()
    if (username.isBlank() || password.isBlank()) return null
    // The port is the digits after the last colon: a.tv:8080 gives 8080, while a.tv, a.tv:x or an
    // overflowing number gives null.
    val portText = authority.substringAfterLast(':', missingDelimiterValue = "")
    val port = portText.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }?.toIntOrNull()
    return ParsedIptvLink(
        "$scheme://$authority",
        username,
        password,
        port,
    )
}

/**
 * Turns plus into a space and runs of valid %XX into the UTF-8 text their bytes encode, leaving any
 * other percent sign as it is.
 */
internal fun decode(value: String): String {
    val replaced = value.replace('+', ' ')
    return buildString {
        val pending = ByteArrayOutputStream()
        var index = 0
        while (index < replaced.length) {
            val char = replaced[index]
            if (char == '%' && index + 2 < replaced.length) {
                val hex = replaced.substring(index + 1, index + 3)
                val code = hex.toIntOrNull(16)
                if (code != null) {
                    pending.write(code)
                    index += 3
                    continue
                }
            }
            append(String(pending.toByteArray(), Charsets.UTF_8))
            pending.reset()
            append(char)
            index += 1
        }
        append(String(pending.toByteArray(), Charsets.UTF_8))
    }
}
