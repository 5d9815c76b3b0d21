/*
 * Decoded QR login start reply; all three fields lack defaults, so each must be present.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class QrInitiateResponse(
    val session_id: String,
    val expires_at: String,
    val qr_url: String
)
