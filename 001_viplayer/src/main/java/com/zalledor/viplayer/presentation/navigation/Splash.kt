/*
 * Serializable singleton route; being a data object, it prints its own name as toString.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Splash : Route
