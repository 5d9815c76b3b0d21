/*
 * Decodes a QR status reply; token fields default to null when their keys are absent.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class QrStatusResponse(
    val status: String,
    val access_token: String? = null,
    val refresh_token: String? = null,
    val token_type: String? = null
)
