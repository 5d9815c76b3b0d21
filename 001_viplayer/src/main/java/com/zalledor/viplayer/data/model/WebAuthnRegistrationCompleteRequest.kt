/*
 * Serializable request body holding a WebAuthn credential as raw JSON plus an optional friendly
 * name.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class WebAuthnRegistrationCompleteRequest(
    val credential: JsonObject,
    val friendly_name: String? = null,
)
