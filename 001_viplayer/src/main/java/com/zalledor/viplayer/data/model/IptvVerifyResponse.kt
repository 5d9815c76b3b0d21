/*
 * The backend's verdict on one stored IPTV profile: whether its source answers, and an optional
 * reason when it does not.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IptvVerifyResponse(
    @SerialName("is_valid") val isValid: Boolean = false,
    val message: String? = null
)
