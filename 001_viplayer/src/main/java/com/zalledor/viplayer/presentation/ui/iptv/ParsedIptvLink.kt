/*
 * Holds a server URL, credentials and an optional port as one value.
 */
package com.zalledor.viplayer.presentation.ui.iptv

internal data class ParsedIptvLink(
    val serverUrl: String,
    val username: String,
    val password: String,
    val port: Int?,
)
