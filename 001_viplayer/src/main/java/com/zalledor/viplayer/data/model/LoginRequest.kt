/*
 * Username and password pair whose kotlinx.serialization form uses these property names as keys.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val username: String,
    val password: String
)
