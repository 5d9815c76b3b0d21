/*
 * Turns a channel's stream id and its movie or series detail into a resume payload, and returns
 * null as soon as any step finds nothing resumable. Movies resume at the detail's current time,
 * while series resume at the current episode's progress and carry that episode's id.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel

/**
 * Continue Watching click-through: the unfinished item's identity plus the position it was left
 * at. `episodeId` is null for movies; `isSeries` tells a series episode apart from a movie.
 */
data class ContinueWatchingResume(
    val streamId: Int,
    val episodeId: Int?,
    val isSeries: Boolean,
    val positionMs: Long
)

/**
 * The resume-from-last-position payload for a Continue Watching tile, or null when nothing is
 * resumable: no positive stream id, no positive movie position, or no started and unfinished
 * current episode.
 */
fun continueWatchingResume(channel: ChannelScreenModel): ContinueWatchingResume? {
    val streamId = channel.streamId ?: return null
    /**
     * Zero or negative ids count as missing, the same as null.
     */
    if (streamId <= 0) return null
    return when (val detail = channel.detail) {
        is MovieDetailModel -> {
            val position = detail.currentTime
            if (position <= 0L) null
            else ContinueWatchingResume(streamId, episodeId = null, isSeries = false, positionMs = position)
        }
        is SerieDetailModel -> {
            val episode = detail.currentEpisode ?: return null
            // A completed episode is never resumed even with saved progress; for example, progress
            // 120000 with isCompleted true gives null.
            if (episode.progress <= 0L || episode.isCompleted) null
            else ContinueWatchingResume(streamId, episode.id, isSeries = true, positionMs = episode.progress)
        }
        else -> null
    }
}
