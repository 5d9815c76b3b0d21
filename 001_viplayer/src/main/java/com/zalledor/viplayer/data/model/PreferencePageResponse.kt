/*
 * Decodes a page of preferences as a map; a missing profile_id becomes -1, and a missing map or
 * server_time becomes empty.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreferencePageResponse(
    @SerialName("profile_id") val profileId: Int = -1,
    val preferences: Map<String, String> = emptyMap(),
    @SerialName("server_time") val serverTime: String = "",
)
