/*
 * Decodes the reply to a reaction removal; a missing key defaults to removed as false or to an
 * empty server time.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactionRemovedResponse(
    val removed: Boolean = false,
    @SerialName("server_time") val serverTime: String = "",
)
