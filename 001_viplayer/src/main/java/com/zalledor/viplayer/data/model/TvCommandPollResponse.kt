/*
 * Holds one polled playback command; a missing or null command decodes as null.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TvCommandPollResponse(
    val command: TvPlaybackCommand? = null
)
