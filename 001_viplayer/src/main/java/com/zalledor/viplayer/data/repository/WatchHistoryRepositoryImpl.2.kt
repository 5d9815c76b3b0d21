/*
 * Turns the player's current position into watch-progress queue rows, shapes those rows as upload
 * requests, and decides whether a remote history row should overwrite a local one.
 * watchProgressQueueEntity picks the item kind, clamps position and duration, builds the row key
 * with watchProgressId and sets completion with watchProgressCompleted. toRequest turns the row's
 * epoch-millis event time into an ISO-8601 string. parseEpochMillis reads server timestamps back
 * to millis. shouldReplaceWithRemote checks lastModified first, then completion, then position.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity
import com.zalledor.viplayer.data.model.WatchHistoryEventRequest
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.LiveDetailModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlin.time.Instant

/** Map the player's live position into a queue row, or null for live items and invalid ids. */
fun watchProgressQueueEntity(
    detail: DetailModel,
    profileId: Int,
    positionMs: Long,
    durationMs: Long,
    nowMs: Long,
    restarted: Boolean,
): WatchProgressQueueEntity? {
    // A series uses its current episode's id, or the series streamId when no episode is selected;
    // live items return before any row is built.
    val (kind, streamId) = when (detail) {
        is MovieDetailModel -> "movie" to detail.streamId
        is SerieDetailModel -> "episode" to (detail.currentEpisode?.id ?: detail.streamId)
        is LiveDetailModel -> return null
    }
    // A zero or negative stream or profile id yields no row.
    if (streamId <= 0 || profileId <= 0) return null
    val duration = durationMs.coerceAtLeast(0L)
    // With duration 60000, a position of 75000 becomes 60000; with duration 0 only the lower bound
    // applies, so -5 becomes 0.
    val position = if (duration > 0) positionMs.coerceIn(0L, duration) else positionMs.coerceAtLeast(0L)
    // Holds the seasonNumber of the first season whose episodes contain the current episode's id,
    // or null when no episode is selected or none matches.
    val seriesId = (detail as? SerieDetailModel)?.let { serie ->
        val current = serie.currentEpisode
        current?.let { episode ->
            serie.seasons.firstOrNull { s -> s.episodes.any { it.id == episode.id } }?.seasonNumber
        }
    }
    // The id depends only on profile, kind and stream, so each new position for the same item
    // builds a row with the same key, e.g. "7_episode_1234".
    return WatchProgressQueueEntity(
        id = watchProgressId(profileId, kind, streamId),
        profileId = profileId,
        kind = kind,
        streamId = streamId,
        seriesId = if (kind == "episode") detail.channelId else null,
        season = seriesId,
        episode = (detail as? SerieDetailModel)?.currentEpisode?.episodeNumber,
        title = detail.title.take(200),
        poster = detail.coverImage?.takeIf { it.startsWith("https://image.tmdb.org/") },
        positionMs = position,
        durationMs = duration,
        completed = watchProgressCompleted(position, duration),
        clientEventAt = nowMs,
        restarted = restarted,
    )
}

/** Queue key for one profile and item. */
fun watchProgressId(profileId: Int, kind: String, streamId: Int): String =
    "${profileId}_${kind}_$streamId"

/** An item counts as completed once 95% of a known duration is reached. */
fun watchProgressCompleted(positionMs: Long, durationMs: Long): Boolean =
    durationMs > 0 && positionMs >= durationMs * 95 / 100

/** Shape a queue row as the wire body. */
private fun WatchProgressQueueEntity.toRequest(): WatchHistoryEventRequest =
    WatchHistoryEventRequest(
        kind = kind,
        streamId = streamId,
        seriesId = seriesId,
        season = season,
        episode = episode,
        positionMs = positionMs,
        durationMs = durationMs,
        completed = completed,
        clientEventAt = Instant.fromEpochMilliseconds(clientEventAt).toString(),
        restarted = restarted,
        title = title,
        poster = poster,
    )

/** Epoch millis from a server ISO-8601 string, or null when it doesn't parse. */
private fun parseEpochMillis(value: String): Long? =
    try {
        // Any parse failure, not only a format error, falls through to null.
        Instant.parse(value).toEpochMilliseconds()
    } catch (e: Exception) {
        null
    }

/**
 * Whether a remote row replaces the local one: the newer lastModified wins; on a tie a completed local row is kept
 * against a partial remote one, otherwise the farther position wins.
 */
fun shouldReplaceWithRemote(
    existing: HistoryEntity,
    remoteLastModified: Long,
    remotePositionMs: Long,
    remoteCompleted: Boolean,
): Boolean = when {
    // Timestamps decide first, e.g. remote 200 beats local 100 whatever the positions.
    remoteLastModified > existing.lastModified -> true
    remoteLastModified < existing.lastModified -> false
    // On a tie, with a local completed row and a remote partial one, the local row stays.
    existing.isComplete && !remoteCompleted -> false // completed local rows don't regress
    else -> remotePositionMs > existing.currentDuration
}

/**
 * Falls back to "Error" when the class has no simple name, as with anonymous classes.
 */
private fun Exception.javaClassSimpleName(): String =
    this::class.simpleName ?: "Error"
