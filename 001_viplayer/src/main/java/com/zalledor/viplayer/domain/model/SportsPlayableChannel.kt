/*
 * Pairs a sports stream id with its display name.
 */
package com.zalledor.viplayer.domain.model

data class SportsPlayableChannel(
    val streamId: Int,
    val name: String,
)
