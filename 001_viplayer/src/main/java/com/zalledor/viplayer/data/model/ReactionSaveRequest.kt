/*
 * Serializable payload carrying a required reaction string, with title and poster optional.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ReactionSaveRequest(
    val reaction: String,
    val title: String? = null,
    val poster: String? = null
)
