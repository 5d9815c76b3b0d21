/*
 * Holds one watch-history entry plus derived flags for episode labelling and resuming playback.
 */
package com.zalledor.viplayer.presentation.ui.history

data class HistoryItem(
    val streamId: Int,
    val channelId: Int,
    val title: String,
    val poster: String?,
    val positionMs: Long,
    val updatedAtMillis: Long,
    val completed: Boolean,
    val isSeries: Boolean,
    val episodeTitle: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null
) {
    val hasEpisodeInfo: Boolean
        get() = seasonNumber != null && episodeNumber != null
    val resumePositionMs: Long get() = positionMs.coerceAtLeast(0L)
    /**
     * A completed entry never resumes; positionMs 5000 gives true only while completed is false.
     */
    val hasResumePoint: Boolean get() = !completed && positionMs > 0L
}
