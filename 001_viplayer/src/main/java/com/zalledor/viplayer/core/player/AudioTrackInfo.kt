package com.zalledor.viplayer.core.player

/**
 * One audio track of the current media. [language] is null when not known;
 * [channelCount] defaults to 0.
 */
data class AudioTrackInfo(
    val id: String,
    val label: String,
    val isSelected: Boolean,
    val language: String? = null,
    val channelCount: Int = 0,
)
