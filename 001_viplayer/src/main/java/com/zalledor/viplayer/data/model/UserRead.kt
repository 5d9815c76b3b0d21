/*
 * Serializable user record; property names are the JSON keys, and every field is required.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRead(
    val id: String,
    val username: String,
    val email: String,
    val is_active: Boolean
)
