/*
 * Serializable singleton Route holding no data, shared as one instance.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable data object Login : Route
