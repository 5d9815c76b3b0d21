/*
 * Carries one decoded page of reactions, with their counts and the server time, for a profile.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The defaults make every JSON key optional when decoding, so absent keys become zero, empty
 * values or an empty string.
 */
@Serializable
data class ReactionPageResponse(
    @SerialName("profile_id") val profileId: Int = 0,
    val items: List<ReactionItemDto> = emptyList(),
    val counts: ReactionCountsDto = ReactionCountsDto(),
    @SerialName("server_time") val serverTime: String = "",
)
