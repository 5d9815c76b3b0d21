/*
 * Immutable playback-history row holding stream and channel ids, position, update time and
 * completion, with episode fields defaulting to null.
 */
package com.zalledor.viplayer.data.local.view

data class HistoryRow(
    val streamId: Int,
    val channelId: Int,
    val positionMs: Long,
    val updatedAtMillis: Long,
    val completed: Boolean,
    val title: String?,
    val poster: String?,
    val type: Int,
    val episodeTitle: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
)
