/*
 * Declares Guide as a serializable Route singleton that carries no arguments.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Guide : Route
