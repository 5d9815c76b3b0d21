/*
 * Decodes one sports channel record, mapping snake_case JSON keys onto Kotlin properties through
 * kotlinx.serialization.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode without error, leaving streamId zero and
 * channelNo and broadcasterName null.
 */
@Serializable
data class SportsChannelDto(
    val name: String = "",
    @SerialName("name_norm") val nameNorm: String = "",
    @SerialName("stream_id") val streamId: Long = 0,
    @SerialName("channel_no") val channelNo: String? = null,
    @SerialName("broadcaster_name") val broadcasterName: String? = null,
    @SerialName("free_to_air") val freeToAir: Boolean = false
)
