/*
 * Serializable Route carrying an optional channelId, which defaults to null when omitted.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data class LiveTV(val channelId: Int? = null) : Route
