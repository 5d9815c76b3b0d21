/*
 * Argument-free serializable route whose single object instance identifies this navigation
 * destination.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Settings : Route
