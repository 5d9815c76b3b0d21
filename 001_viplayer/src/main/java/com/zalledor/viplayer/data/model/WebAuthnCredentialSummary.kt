/*
 * Holds one registered WebAuthn credential's details as a kotlinx.serialization type whose
 * snake_case property names serve directly as the serialized keys.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

/**
 * Every field except id and credential_id has a default, so decoding still succeeds when those
 * other keys are absent.
 */
@Serializable
data class WebAuthnCredentialSummary(
    val id: Int,
    val credential_id: String,
    val friendly_name: String? = null,
    val transports: List<String> = emptyList(),
    val aaguid: String? = null,
    val backup_eligible: Boolean = false,
    val backup_state: Boolean = false,
    val sign_count: Int = 0,
    val created_at: String = "",
    val last_used_at: String? = null
)
