/*
 * Serializable body that finishes a WebAuthn login, carrying the credential as untyped JSON.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class WebAuthnLoginCompleteRequest(
    val credential: JsonObject
)
