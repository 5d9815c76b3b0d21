/*
 * Wraps one trailer payload with the response's status string and a cached flag, decoded from JSON
 * by kotlinx.serialization.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrailerResponseEntity(
    @SerialName("status") val status: String,
    @SerialName("data") val data: TrailerDataEntity,
    @SerialName("cached") val cached: Boolean
)
