/*
 * Serializable argument-free singleton Route, compared by identity as a data object.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable data object LauncherPins : Route
