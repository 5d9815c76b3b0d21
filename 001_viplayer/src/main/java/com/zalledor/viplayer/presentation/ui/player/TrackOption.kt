/*
 * Immutable track choice with id, label and selection flag; equality compares all three fields.
 */
package com.zalledor.viplayer.presentation.ui.player

internal data class TrackOption(
    val id: String,
    val label: String,
    val isSelected: Boolean,
)
