/*
 * Parameterless serializable route object; every navigation to it shares this one instance.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data object TvConnect : Route
