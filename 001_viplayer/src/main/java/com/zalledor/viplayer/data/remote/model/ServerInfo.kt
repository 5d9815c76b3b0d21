/*
 * Holds server details decoded from JSON by kotlinx.serialization, with snake_case keys mapped to
 * properties. Every field is nullable with a null default, so absent keys decode as null. Ports
 * arrive as strings, while timestampNow is an Int.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerInfo(
    @SerialName("https_port") val httpsPort: String? = null,
    @SerialName("timestamp_now") val timestampNow: Int? = null,
    val port: String? = null,
    val timezone: String? = null,
    @SerialName("time_now") val timeNow: String? = null,
    @SerialName("rtmp_port") val rtmpPort: String? = null,
    val url: String? = null,
    @SerialName("server_protocol") val serverProtocol: String? = null
)
