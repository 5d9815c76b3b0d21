/*
 * Serializable Route carrying an optional iptvId, which defaults to null when omitted.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data class IptvProfile(val iptvId: Int? = null) : Route
