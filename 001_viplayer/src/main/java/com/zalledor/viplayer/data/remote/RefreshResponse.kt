package com.zalledor.viplayer.data.remote

import kotlinx.serialization.Serializable

/** Token refresh response body. Fields default to safe empty values so a partial
 * or unexpected payload never fails deserialization. */
@Serializable
internal data class RefreshResponse(
    val access_token: String = "",
    val refresh_token: String? = null,
    val token_type: String? = null,
)
