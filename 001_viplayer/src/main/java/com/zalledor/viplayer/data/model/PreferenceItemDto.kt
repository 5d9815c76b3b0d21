/*
 * Holds one preference key and value; a missing updated_at decodes as an empty string.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreferenceItemDto(
    val key: String,
    val value: String,
    @SerialName("updated_at") val updatedAt: String = "",
)
