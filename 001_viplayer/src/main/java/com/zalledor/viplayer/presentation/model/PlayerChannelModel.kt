/*
 * Carries one channel's stream id, name, category, favorite flag and link.
 */
package com.zalledor.viplayer.presentation.model

data class PlayerChannelModel(
    val streamId: Int,
    val name: String,
    val category: String,
    val isFavorite: Boolean,
    val link: String
)
