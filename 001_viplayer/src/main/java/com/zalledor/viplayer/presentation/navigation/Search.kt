/*
 * Search destination with no arguments, registered in the NavKey polymorphic module.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Search : Route
