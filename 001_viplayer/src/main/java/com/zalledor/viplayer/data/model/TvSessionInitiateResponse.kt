/*
 * Serializable TV session-initiation reply; qr_url falls back to null when the field is absent.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TvSessionInitiateResponse(
    val session_id: String,
    val pair_code: String,
    val expires_at: String,
    val qr_url: String? = null
)
