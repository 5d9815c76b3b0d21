/*
 * Declares the Detail Route, whose Int id is serialized with each instance.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data class Detail(val id: Int) : Route
