/*
 * Holds the optional message from a QR authorize reply; decoding tolerates its absence, leaving it
 * null.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class QrAuthorizeResponse(
    val message: String? = null
)
