/*
 * Response holding WebAuthn options, with publicKey kept as an untyped JSON object.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class WebAuthnOptionsResponse(
    val publicKey: JsonObject
)
