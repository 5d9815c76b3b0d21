/*
 * Serializable payload with a required status string and an optional message that defaults to
 * null.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CommandAckRequest(
    val status: String,
    val message: String? = null
)
