/*
 * Immutable description of one text track, as listed by VideoPlayer.textTracks.
 */
package com.zalledor.viplayer.core.player

data class TextTrackInfo(
    val id: String,
    val label: String,
    val isSelected: Boolean,
    val language: String? = null,
)
