/*
 * Carries one trailer's source and playable URL, decoded by kotlinx.serialization from snake_case
 * JSON keys.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two ids accept JSON null, while provider, video_url and expires_in_seconds must hold values.
 */
@Serializable
data class TrailerDataEntity(
    @SerialName("imdb_id") val imdbId: String?,
    @SerialName("youtube_id") val youtubeId: String?,
    @SerialName("provider") val provider: String,
    @SerialName("video_url") val videoUrl: String,
    @SerialName("expires_in_seconds") val expiresInSeconds: Int
)
