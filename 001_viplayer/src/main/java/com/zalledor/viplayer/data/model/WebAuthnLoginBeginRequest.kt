/*
 * Serializable body that starts a WebAuthn login; username defaults to null when omitted.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WebAuthnLoginBeginRequest(
    val username: String? = null
)
