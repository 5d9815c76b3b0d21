/*
 * Serializable singleton Route with no arguments, usable as a navigation key.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable data object IptvSelect : Route
