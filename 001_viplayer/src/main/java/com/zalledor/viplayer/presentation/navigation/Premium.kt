/*
 * Serializable navigation route with no arguments, declared as a single object instance.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable data object Premium : Route
