/*
 * Keeps a local queue of watch-progress reports and sends it to the watch-history API, and also
 * pulls server history back into local storage. Five things trigger a send: a jittered timer, a
 * probe that sees the network come back, the app leaving the foreground, a completed row, and
 * explicit requests. Every trigger ends up in flush, which takes one mutex, so batches go out one
 * at a time. Failed sends raise each row's attempt count, and rows that reach the ceiling are
 * deleted. Separately, refresh merges the server's continue-watching and unfinished rows into
 * local history.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.core.ads.NetworkAvailability
import com.zalledor.viplayer.core.lifecycle.AppLifecycle
import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.dao.WatchProgressQueueDao
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity
import com.zalledor.viplayer.data.model.WatchHistoryApiException
import com.zalledor.viplayer.data.model.WatchHistoryEventRequest
import com.zalledor.viplayer.data.model.WatchHistoryProgressRequest
import com.zalledor.viplayer.data.remote.WatchHistoryApiService
import com.zalledor.viplayer.domain.repository.WatchHistoryFlushResult
import com.zalledor.viplayer.domain.repository.WatchHistoryRepository
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.LiveDetailModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.shared.ioDispatcher
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Local-first watch-history sync: progress is queued through [WatchProgressQueueDao] and
 * flushed in same-profile batches of at most [MAX_EVENTS] events to [WatchHistoryApiService].
 *
 * [autoStart] = true starts the flush loops on construction.
 */
class WatchHistoryRepositoryImpl(
    private val queueDao: WatchProgressQueueDao,
    private val api: WatchHistoryApiService,
    private val localSource: LocalDataSource,
    private val settingsStore: SettingsStore,
    private val networkAvailability: NetworkAvailability,
    private val appLifecycle: AppLifecycle,
    private val autoStart: Boolean = true,
) : WatchHistoryRepository {

    /**
     * Because of the SupervisorJob, an uncaught failure in one launched loop does not cancel the
     * other loops or pending flush launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /** At most one flush batch in flight, regardless of which trigger fired. */
    private val flushMutex = Mutex()

    /** Cadence loops start exactly once (idempotent across repeated requestFlush calls). */
    private val started = MutableStateFlow(false)

    /**
     * Per-install device identifier: `kmp-<hex>` of a random positive int persisted in the
     * settings, generated and stored when none is stored yet.
     */
    private val deviceId: String by lazy {
        // A stored 0 means "none yet", which is why the generated value starts at 1.
        val stored = settingsStore.getInt(KEY_DEVICE_ID, 0)
        val raw = if (stored != 0) stored else {
            // Values fall in 1 until Int.MAX_VALUE, so they are always positive and toUInt keeps
            // the same number. For example, 255 becomes "kmp-ff". The first access happens inside
            // flush, while the mutex is held.
            val generated = Random.nextInt(1, Int.MAX_VALUE)
            settingsStore.putInt(KEY_DEVICE_ID, generated)
            generated
        }
        "kmp-${raw.toUInt().toString(16)}"
    }

    init {
        // This runs after scope, flushMutex and started are initialised above it. Moving it
        // earlier would launch loops on uninitialised fields.
        if (autoStart) start()
    }

    /** Launches the periodic, offline-recovery and lifecycle flush loops once. */
    override fun start() {
        // Only the caller whose compare-and-set flips false to true launches the loops, so
        // concurrent calls launch them once.
        if (!started.compareAndSet(expect = false, update = true)) return

        // Periodic drain: flush now, then every 50-70 s.
        scope.launch {
            flush()
            while (isActive) {
                // The upper bound is exclusive, so each wait lies in [50 000, 70 000) ms.
                delay(Random.nextLong(PERIOD_MIN_MS, PERIOD_MAX_MS))
                flush()
            }
        }

        // Offline recovery: flush on the offline→online edge when rows are pending.
        scope.launch {
            // The first probe only seeds the state. An app that starts online does not flush here,
            // while one that starts offline flushes on its first online probe, if rows are queued.
            var wasOnline = isOnline()
            while (isActive) {
                delay(NETWORK_PROBE_MS)
                val nowOnline = isOnline()
                // The state flips every 15 s. An outage shorter than one probe interval is never
                // seen as an edge.
                if (nowOnline && !wasOnline && queueDao.countNow() > 0) flush()
                wasOnline = nowOnline
            }
        }

        // Lifecycle: flush whenever the app is reported as not in the foreground.
        scope.launch {
            // Each false emission triggers its own flush. The collector suspends while that flush
            // runs.
            appLifecycle.isForeground.collect { foreground ->
                if (!foreground) flush()
            }
        }
    }

    /** Ensures the loops run and triggers one flush. */
    override fun requestFlush() {
        start()
        // The flush is launched rather than awaited, so the caller returns at once. If a batch is
        // already in flight, this flush waits on the mutex.
        scope.launch { flush() }
    }

    /** Rows awaiting the server. */
    override fun pendingCount(): Flow<Int> = queueDao.count()

    /**
     * Removes one entry. Local first, then the server delete in `try/catch`. Returns true when
     * the server delete succeeded, otherwise whether anything was removed locally.
     */
    override suspend fun deleteEntry(kind: String, streamId: Int): Boolean {
        // The local delete always happens first, even with no current user or a failing server
        // call.
        val localChanged = localSource.deleteHistoryEntry(streamId) > 0
        val user = localSource.getCurrentUser() ?: return localChanged
        return try {
            api.deleteOne(user.id, kind, streamId)
            true
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            localChanged
        }
    }

    /**
     * Queues one progress report locally. Live channels, a missing current user and details
     * that yield no queue row are skipped; a failing queue write is ignored.
     */
    override suspend fun recordProgress(
        detail: DetailModel,
        positionMs: Long,
        durationMs: Long,
        restarted: Boolean,
    ) {
        if (detail is LiveDetailModel) return
        val profileId = localSource.getCurrentUser()?.id ?: return
        // A null result means the detail has no queueable form, and nothing is written.
        val row = watchProgressQueueEntity(
            detail = detail,
            profileId = profileId,
            positionMs = positionMs,
            durationMs = durationMs,
            nowMs = Clock.System.now().toEpochMilliseconds(),
            restarted = restarted,
        ) ?: return
        // If the write fails, this report is lost. No flush is requested for it, even when the row
        // is completed.
        try {
            queueDao.upsert(row)
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            return
        }
        // A completed row is flushed right away.
        if (row.completed) requestFlush()
    }

    /**
     * The connectivity check sits outside the lock, so an offline call returns without waiting for
     * a running batch. Failed is returned only when reading the queue fails. Every send error
     * becomes Deferred.
     */
    override suspend fun flush(): WatchHistoryFlushResult {
        // Offline (a failing probe counts as online): nothing attempted, queue untouched.
        if (!isOnline()) return WatchHistoryFlushResult.Deferred("offline")

        return flushMutex.withLock {
            val oldest = try {
                // Reads at most MAX_EVENTS rows, so a batch never exceeds 50 events.
                queueDao.pending(MAX_EVENTS)
            } catch (c: CancellationException) {
                throw c
            } catch (e: Exception) {
                return@withLock WatchHistoryFlushResult.Failed(javaClassSimpleName(e))
            }
            if (oldest.isEmpty()) return@withLock WatchHistoryFlushResult.Empty

            // Same-profile batches: the first pending row fixes the profile; other profiles' rows wait.
            val profileId = oldest.first().profileId
            // Example: pending profiles [7, 7, 9, 7] give a three-row batch for profile 7. The row
            // for profile 9 is sent once it is the first pending row.
            val batch = oldest.filter { it.profileId == profileId }
            // maxOf cannot throw here, because the batch always contains the first row.
            val watermark = batch.maxOf { it.clientEventAt }

            // Converting the time to epoch milliseconds and back cuts sentAt to millisecond
            // precision before it is rendered as an ISO-8601 string.
            val request = WatchHistoryProgressRequest(
                profileId = profileId,
                deviceId = deviceId,
                sentAt = Instant.fromEpochMilliseconds(Clock.System.now().toEpochMilliseconds())
                    .toString(),
                events = batch.map { it.toRequest() },
            )
            try {
                val result = api.reportProgress(request)
                // Sent rows are removed up to the batch's newest clientEventAt watermark.
                queueDao.deleteSent(batch.map { it.id }, watermark)
                // Reports the accepted count from the response and how many events were ignored.
                WatchHistoryFlushResult.Success(result.accepted, result.ignored.size)
            } catch (c: CancellationException) {
                throw c
            } catch (e: Exception) {
                // 429 and 401 defer without spending an attempt; other failures count against the batch.
                val status = (e as? WatchHistoryApiException)?.status
                // Example: a 503 counts an attempt and returns "http-503". A 404, or any exception
                // that is not an API exception, counts an attempt and returns the exception's
                // simple class name.
                when {
                    status == 429 || status == 401 ->
                        WatchHistoryFlushResult.Deferred("http-$status")
                    else -> {
                        noteFailure(batch, e)
                        // A null status makes this false.
                        if (status?.let { it in 500..599 } == true) {
                            WatchHistoryFlushResult.Deferred("http-$status")
                        } else {
                            WatchHistoryFlushResult.Deferred(javaClassSimpleName(e))
                        }
                    }
                }
            }
        }
    }

    /**
     * History pull for the current profile: merges the continue-watching list and the
     * unfinished history into the local history. Never throws except on cancellation.
     * Returns true iff at least one local row was written.
     */
    override suspend fun refresh(profileId: Int): Boolean {
        // Only the profile that is currently signed in is refreshed. Any other id returns false
        // without a network call.
        val local = localSource.getCurrentUser() ?: return false
        if (local.id != profileId) return false
        return try {
            // If continue-watching fails, the outer catch returns false. A failing history page is
            // tolerated instead.
            val continueItems = api.continueWatching(profileId, 50).items
            // A failing history page still lets the continue rows merge.
            val unfinished = try {
                api.history(profileId, 200, includeCompleted = false).items
            } catch (c: CancellationException) {
                throw c
            } catch (e: Exception) {
                emptyList()
            }
            // distinctBy keeps the first occurrence, so a continue-watching item wins over a
            // history item with the same kind and stream.
            val candidates = (continueItems + unfinished).distinctBy { it.kind to it.streamId }
            if (candidates.isEmpty()) return false
            // One bulk lookup covers all candidates, and non-positive ids are left out of it.
            val localById = localSource
                .getHistory(candidates.map { it.streamId.toInt() }.filter { it > 0 })
                .associateBy { it.streamId }
            var changed = 0
            for (item in candidates) {
                val streamId = item.streamId.toInt()
                if (streamId <= 0) continue
                // An item whose lastWatchedAt cannot be parsed is skipped rather than stored with
                // a guessed time.
                val serverLastWatchedAt = parseEpochMillis(item.lastWatchedAt) ?: continue
                val existing = localById[streamId]
                // An existing local row is kept unless the remote row should replace it.
                if (existing != null &&
                    !shouldReplaceWithRemote(
                        existing,
                        serverLastWatchedAt,
                        item.positionMs.coerceAtLeast(0L),
                        item.completed,
                    )
                ) continue
                // The row key combines profile and stream, so profile 3 and stream 42 give "3_42".
                // seriesId falls back to the stream id, and negative positions are clamped to 0.
                val entity = HistoryEntity(
                    "${local.id}_$streamId",
                    streamId,
                    local.id,
                    item.seriesId?.toInt() ?: streamId,
                    item.positionMs.coerceAtLeast(0L),
                    serverLastWatchedAt,
                    item.completed,
                )
                localSource.insertHistory(entity)
                changed += 1
            }
            // True only if at least one insertHistory call ran.
            changed > 0
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            false
        }
    }

    /** Attempts + latest error on every batch member; 5-attempt ceiling → poison DROP. */
    private suspend fun noteFailure(
        batch: List<WatchProgressQueueEntity>,
        error: Exception,
    ) {
        val summary = javaClassSimpleName(error)
        // Every row in the batch is charged, including rows that were never the cause of the
        // failure.
        queueDao.bumpAttempts(batch.map { it.id }, summary)
        // attempts is the value read before the bump, so +1 accounts for the bump. A row at 4
        // reaches 5 and is deleted on this failure.
        val poisoned = batch
            .filter { it.attempts + 1 >= MAX_ATTEMPTS }
            .map { it.id }
        if (poisoned.isNotEmpty()) queueDao.delete(poisoned)
    }

    /** Probe fault = optimistic (online). */
    private fun isOnline(): Boolean = try {
        // If the probe throws, flush goes ahead and the API call decides the outcome.
        networkAvailability.isOnline()
    } catch (e: Exception) {
        true
    }

    private companion object {
        /**
         * MAX_EVENTS caps both the queue read and the batch size. MAX_ATTEMPTS is the failure
         * count at which a row is deleted.
         */
        const val MAX_EVENTS: Int = 50
        const val MAX_ATTEMPTS: Int = 5
        const val PERIOD_MIN_MS: Long = 50_000L
        const val PERIOD_MAX_MS: Long = 70_000L
        /**
         * A restored network is noticed at most about 15 s after it returns.
         */
        const val NETWORK_PROBE_MS: Long = 15_000L
        /**
         * The settings key under which the generated device number is stored.
         */
        const val KEY_DEVICE_ID: String = "watch_history.device_id"
    }
}

// Turns the player's current position into watch-progress queue rows, shapes those rows as upload
// requests, and decides whether a remote history row should overwrite a local one.
// watchProgressQueueEntity picks the item kind, clamps position and duration, builds the row key
// with watchProgressId and sets completion with watchProgressCompleted. toRequest turns the row's
// epoch-millis event time into an ISO-8601 string. parseEpochMillis reads server timestamps back
// to millis. shouldReplaceWithRemote checks lastModified first, then completion, then position.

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
        title = detail.getTitle().take(200),
        poster = detail.getCoverImage()?.takeIf { it.startsWith("https://image.tmdb.org/") },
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
private fun javaClassSimpleName(e: Exception): String =
    e::class.simpleName ?: "Error"
