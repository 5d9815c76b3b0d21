package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A league entry; every field is optional. */
@Serializable
data class SportsLeagueDto(
    val name: String? = null,
    @SerialName("source_id") val sourceId: String? = null,
    val tier: String? = null,
)
