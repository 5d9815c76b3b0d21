/*
 * One reaction to a stream, decoded from keys stream_id and updated_at; title, poster and
 * timestamp may be absent.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactionItemDto(
    val kind: String,
    @SerialName("stream_id") val streamId: Long,
    val reaction: String,
    val title: String? = null,
    val poster: String? = null,
    @SerialName("updated_at") val updatedAt: String = "",
)
