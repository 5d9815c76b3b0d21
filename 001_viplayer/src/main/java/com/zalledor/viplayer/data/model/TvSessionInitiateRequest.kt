/*
 * Serializable body for starting a TV session, with an optional device_uid that defaults to null.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TvSessionInitiateRequest(
    @SerialName("device_uid") val deviceUid: String? = null
)
