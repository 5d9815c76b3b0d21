/*
 * Serializable route with no parameters, so navigating here passes no data along.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SportsEvents : Route
