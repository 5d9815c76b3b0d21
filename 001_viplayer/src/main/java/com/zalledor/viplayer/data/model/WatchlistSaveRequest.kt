/*
 * Serializable holder for an optional title and poster, both null by default.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take their null defaults.
 */
@Serializable
data class WatchlistSaveRequest(
    val title: String? = null,
    val poster: String? = null
)
