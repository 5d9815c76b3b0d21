/*
 * Fetches featured sports feeds, event pages and sport chips from SportsApiService and attaches
 * channel stream ids by matching event channel names against a snapshot index of live channels.
 * refreshFeatured is the main path: it refreshes the channel snapshot, sends the stored ETag, and
 * stores the result as JSON in SettingsStore before publishing it into a per-profile state map
 * that featuredFlow observes. Mapping reads the shared lastIndex, so refreshChannelSnapshot runs
 * before each network-backed mapping, while cachedFeatured uses whatever index the last refresh
 * left. Any failure other than cancellation turns into cached or empty results instead of an
 * exception.
 * The file also gives a sports feed's events through a plain accessor extension.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.data.remote.SportsApiService
import com.zalledor.viplayer.data.remote.model.SportsFeaturedDto
import com.zalledor.viplayer.domain.model.SportsChip
import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.domain.model.SportsEventsPage
import com.zalledor.viplayer.domain.model.SportsFeed
import com.zalledor.viplayer.domain.repository.SportsRepository
import com.zalledor.viplayer.domain.sports.SportsChannelMatcher
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Sports data from the api, with a per-profile ETag-backed cache of the featured feed.
 * Channel attachment is computed on-device at mapping time.
 *
 * A network failure never throws out of featured/events: it degrades to the cached
 * featured set, else an empty feed (chips fall back to []).
 */
class SportsRepositoryImpl(
    private val api: SportsApiService,
    private val settingsStore: SettingsStore,
    /** How long a cached featured feed stays fresh after it was saved. */
    private val cacheTtlMs: Long = DEFAULT_CACHE_TTL_MS,
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    private val liveChannels: suspend () -> List<SportsChannelMatcher.Candidate>,
) : SportsRepository {

    // Stored form of one featured feed: savedAtMs drives freshness and etag is sent back on the
    // next request. The defaults let JSON that lacks these fields still decode.
    @Serializable
    data class CachedFeatured(
        val day: String,
        val etag: String? = null,
        val savedAtMs: Long = 0L,
        val body: SportsFeaturedDto = SportsFeaturedDto(),
    )

    // ignoreUnknownKeys and isLenient let stored or fetched JSON with extra fields still decode,
    // and encodeDefaults writes default-valued fields out too.
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
        encodeDefaults = true
    }
    // Holds the latest feed published per profile id; publish assigns a new map, so the StateFlow
    // emits a new value.
    private val feeds = MutableStateFlow<Map<Int, SportsFeed>>(emptyMap())
    // Set true after any successful api call and false after failures in the featured and events
    // paths; chips never sets it false.
    private var online = false
    private var lastChannels: List<SportsChannelMatcher.Candidate> = emptyList()
    // Starts as an index of no channels, so mapping before any refresh attaches no channel
    // matches.
    private var lastIndex: SportsChannelMatcher.Index = SportsChannelMatcher.index(emptyList())

    // A failing channel source yields an empty list, so events still map, only without channel
    // matches.
    private suspend fun channels(): List<SportsChannelMatcher.Candidate> =
        try {
            withContext(Dispatchers.Default) {
                liveChannels()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // treated as a fetch failure.
            throw e
        } catch (e: Exception) {
            emptyList()
        }

    // Both fields are assigned only after indexing completes, so readers see the old pair until
    // the new one is ready.
    private suspend fun refreshChannelSnapshot() {
        val candidates = channels()
        val index = withContext(Dispatchers.Default) {
            SportsChannelMatcher.index(candidates)
        }
        lastChannels = candidates
        lastIndex = index
    }

    /** Per-profile stream; emits once a feed for the profile has been published. */
    override fun featuredFlow(profileId: Int): Flow<SportsFeed> =
        feeds.mapNotNull { it[profileId] }.distinctUntilChanged()

    // Returns null when nothing is stored, the JSON fails to decode, or the entry is older than
    // the TTL; updatedAtMillis reports the save time, not now.
    override fun cachedFeatured(profileId: Int): SportsFeed? {
        val cached = readCache(profileId) ?: return null
        if (!isFresh(cached)) return null
        return SportsFeed(
            day = cached.body.day,
            events = SportsMapper.toUi(cached.body.events, lastIndex),
            emptyReason = cached.body.emptyReason,
            mirror = cached.body.mirror,
            fromCache = true,
            mirrorError = cached.body.mirrorError,
            profileId = cached.body.profileId ?: profileId,
            updatedAtMillis = cached.savedAtMs,
        )
    }

    override suspend fun refreshFeatured(profileId: Int, day: String?): SportsFeed {
        refreshChannelSnapshot()
        val cached = readCache(profileId)
        val result = try {
            // Sending the cached etag lets the server answer without a body when the feed is
            // unchanged.
            api.featured(profileId = profileId, day = day, etag = cached?.etag)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure the cached body is published whatever its age, because readCache here
            // skips the freshness check.
            online = false
            // Fall back to the cached feed, marked as cached and stamped with its save time.
            return publish(
                profileId,
                cached?.let { feedOf(it.body, fromCache = true).copy(updatedAtMillis = it.savedAtMs) } ?: SportsFeed.Empty,
            )
        }
        online = true
        val body = result.body
        // A missing body with a cache present is treated as unchanged: the cache is rewritten with
        // a new savedAtMs, restarting its TTL, and keeps the newer etag when one arrives.
        if (body == null) {
            val cachedBody = cached?.body
            if (cachedBody != null) {
                writeCache(
                    profileId,
                    CachedFeatured(
                        day = cachedBody.day,
                        etag = result.etag ?: cached.etag,
                        savedAtMs = nowMs(),
                        body = cachedBody,
                    ),
                )
                return publish(profileId, feedOf(cachedBody, fromCache = true))
            }
            // Nothing cached to replay: fetch again without the etag.
            return try {
                // Without an etag the server has no reason to omit the body; if it still does, an
                // empty feed is published and nothing is stored.
                val retry = api.featured(profileId = profileId, day = day)
                val fresh = retry.body ?: return publish(profileId, SportsFeed.Empty)
                writeCache(profileId, CachedFeatured(fresh.day, retry.etag, nowMs(), fresh))
                publish(profileId, feedOf(fresh, fromCache = false))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                online = false
                publish(profileId, SportsFeed.Empty)
            }
        }
        // A fresh body replaces the cache together with the etag that came with it.
        writeCache(profileId, CachedFeatured(body.day, result.etag, nowMs(), body))
        return publish(profileId, feedOf(body, fromCache = false))
    }

    // Returns null for an empty name list without touching the channel snapshot.
    override suspend fun resolveEventStream(channelNames: List<String>): Int? {
        if (channelNames.isEmpty()) return null
        refreshChannelSnapshot()
        return SportsChannelMatcher.match(channelNames, lastIndex).streamId
    }

    override suspend fun events(profileId: Int, day: String?, sport: String?): SportsEventsPage {
        // Mapping runs off the caller's thread.
        return withContext(Dispatchers.Default) {
            refreshChannelSnapshot()
            try {
                api.events(profileId = profileId, day = day, sport = sport)
                    .also { online = true }
                    .let {
                        SportsEventsPage(
                            day = it.day,
                            events = SportsMapper.toUi(it.events, lastIndex),
                            total = it.total,
                            mirror = it.mirror,
                            fromCache = false,
                            mirrorError = it.mirrorError,
                            profileId = it.profileId ?: profileId,
                        )
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                online = false
                // The offline page reuses the featured cache's events regardless of age and
                // filters them by sport, and total counts the filtered events. With 10 cached
                // events of which 3 are football, asking for football gives 3 events and total 3.
                val cachedFeed = readCache(profileId)
                val cached = cachedFeed?.body?.events?.let { SportsMapper.toUi(it, lastIndex) }.orEmpty()
                val requestedDay = day ?: cachedFeed?.body?.day.orEmpty()
                val filtered = cached.filter { sport == null || it.sport == sport }
                SportsEventsPage(
                    day = requestedDay,
                    events = filtered,
                    total = filtered.size,
                    mirror = "cached",
                    fromCache = true,
                )
            }
        }
    }

    // A failure yields an empty list and leaves online unchanged.
    override suspend fun chips(day: String?): List<SportsChip> = try {
        val response = api.sports(day)
        online = true
        SportsMapper.toChips(response.sports)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }

    override fun isOnline(): Boolean = online

    // Maps events with the current lastIndex and stamps updatedAtMillis with the current time from
    // nowMs.
    private fun feedOf(body: SportsFeaturedDto, fromCache: Boolean): SportsFeed =
        SportsFeed(
            day = body.day,
            events = SportsMapper.toUi(body.events, lastIndex),
            emptyReason = body.emptyReason,
            mirror = body.mirror,
            fromCache = fromCache,
            mirrorError = body.mirrorError,
            profileId = body.profileId,
            updatedAtMillis = nowMs(),
        )

    // Replaces only this profile's entry, so featuredFlow collectors for other profiles see no
    // change thanks to distinctUntilChanged.
    private fun publish(profileId: Int, feed: SportsFeed): SportsFeed {
        feeds.value = feeds.value + (profileId to feed)
        return feed
    }

    // Fresh means saved between zero and cacheTtlMs ago, inclusive. With the default TTL of
    // 86,400,000 ms, an entry saved at 1,000 is fresh at 86,401,000 and stale one millisecond
    // later; a save time in the future gives a negative age and counts as stale.
    private fun isFresh(cached: CachedFeatured): Boolean {
        val age = nowMs() - cached.savedAtMs
        return age in 0..cacheTtlMs
    }

    // A blank or undecodable entry is treated as no cache.
    private fun readCache(profileId: Int): CachedFeatured? {
        val raw = settingsStore.getString(cacheKey(profileId), "")
        if (raw.isBlank()) return null
        return try {
            json.decodeFromString<CachedFeatured>(raw)
        } catch (e: Exception) {
            null
        }
    }

    // Encoding or storage errors are swallowed, so a refresh still publishes its feed even when
    // the cache cannot be written.
    private fun writeCache(profileId: Int, cached: CachedFeatured) {
        try {
            val encoded = json.encodeToString(cached)
            settingsStore.putString(cacheKey(profileId), encoded)
            // Also kept as the device-wide last feed, read by lastFeatured().
            settingsStore.putString(LAST_CACHE_KEY, encoded)
        } catch (e: Exception) {
        }
    }

    // Profile 3 maps to the key sports.featured.v2.3.
    private fun cacheKey(profileId: Int): String = "$CACHE_KEY_PREFIX.$profileId"

    // Reads the device-wide entry written by whichever profile refreshed last, applies the same
    // TTL, and maps its events without passing lastIndex.
    override fun lastFeatured(): SportsFeed? {
        val raw = settingsStore.getString(LAST_CACHE_KEY, "")
        if (raw.isBlank()) return null
        val cached = try {
            json.decodeFromString<CachedFeatured>(raw)
        } catch (e: Exception) {
            return null
        }
        // Expired feeds are not shown.
        if (!isFresh(cached)) return null
        return SportsFeed(
            day = cached.body.day,
            events = SportsMapper.toUi(cached.body.events),
            emptyReason = cached.body.emptyReason,
            mirror = cached.body.mirror,
            fromCache = true,
            mirrorError = cached.body.mirrorError,
            profileId = cached.body.profileId,
            updatedAtMillis = cached.savedAtMs,
        )
    }

    // The default TTL works out to 24 × 60 × 60 × 1000 = 86,400,000 ms.
    companion object {
        const val CACHE_KEY_PREFIX = "sports.featured.v2"
        const val LAST_CACHE_KEY = "sports.featured.last.v1"

        /** 24 hours. */
        const val DEFAULT_CACHE_TTL_MS = 24 * 60 * 60 * 1000L
    }
}

/** The feed's events. */
fun SportsFeed.eventsOrEmpty(): List<SportsEventUi> = events
