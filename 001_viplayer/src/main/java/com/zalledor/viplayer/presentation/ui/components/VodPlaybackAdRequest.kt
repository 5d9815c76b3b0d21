/*
 * Holds two playback flags, progress and live, both false by default.
 */
package com.zalledor.viplayer.presentation.ui.components

data class VodPlaybackAdRequest(
    val hasPlaybackProgress: Boolean = false,
    val isLive: Boolean = false
)
