/*
 * Decodes the login reply, whose user_info JSON object maps onto userInfo.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    @SerialName("user_info")
    val userInfo: UserInfo,
)
