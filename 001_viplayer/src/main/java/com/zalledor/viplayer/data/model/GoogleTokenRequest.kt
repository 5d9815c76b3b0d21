/*
 * Serializable body wrapping one ID token under the key id_token.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GoogleTokenRequest(
    val id_token: String
)
