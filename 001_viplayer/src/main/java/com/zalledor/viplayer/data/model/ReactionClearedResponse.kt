/*
 * Decodes a reaction-clear reply, mapping the server_time key onto serverTime; missing keys fall
 * back to defaults.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactionClearedResponse(
    val removed: Int = 0,
    @SerialName("server_time") val serverTime: String = "",
)
