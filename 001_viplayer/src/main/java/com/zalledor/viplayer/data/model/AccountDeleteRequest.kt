/*
 * Serializable payload with a required confirm string and an optional password that defaults to
 * null.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountDeleteRequest(
    val confirm: String,
    val password: String? = null
)
