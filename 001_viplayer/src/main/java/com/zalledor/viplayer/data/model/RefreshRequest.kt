/*
 * Serializable body holding one token, serialized under the key refresh_token.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshRequest(
    val refresh_token: String
)
