/*
 * One playlist entry read from an M3U file: display name, stream URL, group title and logo.
 */
package com.zalledor.viplayer.data.remote.parser

data class M3uEntry(
    val name: String,
    val url: String,
    val group: String,
    val logo: String?,
)
