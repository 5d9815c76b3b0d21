/*
 * Serializable payload of two required strings, command_id and status, serialized under exactly
 * those property names.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CommandDispatchResponse(
    val command_id: String,
    val status: String
)
