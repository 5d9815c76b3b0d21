/*
 * Serializable navigation route whose fields travel with it as arguments.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

/**
 * Only streamId is required; every other argument has a default.
 */
@Serializable
data class Player(val streamId: Int, val episodeId: Int? = null, val isSeries: Boolean = false, val shouldPlay: Boolean = true, val resume: Boolean = false, val positionMs: Long? = null) : Route
