/*
 * Serializable navigation route carrying a stream id and title; source and extension default to
 * null.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data class Series(
    val streamId: Int,
    val title: String,
    val directSource: String? = null,
    val containerExtension: String? = null
) : Route
