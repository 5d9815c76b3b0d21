/*
 * Serializable holder for one message string, which must be present when the payload is decoded.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LogoutResponse(
    val message: String
)
