/*
 * Serializable response holding a removed count and a server time, whose defaults let decoding
 * succeed when either key is absent.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreferenceClearedResponse(
    @SerialName("removed")
    val removed: Int = 0,
    @SerialName("server_time")
    val serverTime: String = "",
)
