/*
 * Describes one broadcaster decoded from JSON, with snake_case keys mapped onto camelCase
 * properties.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON fall back to those defaults instead
 * of making decoding fail.
 */
@Serializable
data class SportsBroadcasterDto(
    val name: String = "",
    @SerialName("name_norm") val nameNorm: String = "",
    @SerialName("source_id") val sourceId: String? = null,
    @SerialName("channel_no") val channelNo: String? = null,
    val platform: String? = null,
    val logo: String? = null,
    @SerialName("free_to_air") val freeToAir: Boolean = false
)
