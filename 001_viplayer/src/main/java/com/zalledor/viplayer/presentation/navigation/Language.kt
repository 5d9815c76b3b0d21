/*
 * Serializable singleton Route without arguments; every instance is the same object.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable data object Language : Route
