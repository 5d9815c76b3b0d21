/*
 * Declares the Browse Route, whose Int type is serialized with each instance.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data class Browse(val type: Int) : Route
