package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.SportsChip
import com.zalledor.viplayer.domain.model.SportsEventsPage
import com.zalledor.viplayer.domain.model.SportsFeed
import kotlinx.coroutines.flow.Flow

/**
 * The Sports surface: featured feed, events and chips per profile.
 */
interface SportsRepository {

    /**
     * Reactive view of the featured feed for [profileId].
     */
    fun featuredFlow(profileId: Int): Flow<SportsFeed>

    /**
     * Refreshes the featured feed for [profileId] and [day] and returns it.
     */
    suspend fun refreshFeatured(profileId: Int, day: String? = null): SportsFeed

    /**
     * The cached featured feed for [profileId], if any.
     */
    fun cachedFeatured(profileId: Int): SportsFeed?

    /**
     * The most recently fetched featured feed, if any.
     */
    fun lastFeatured(): SportsFeed?

    /**
     * The events for [day], optionally filtered by [sport].
     */
    suspend fun events(profileId: Int, day: String? = null, sport: String? = null): SportsEventsPage

    /**
     * Resolves a list of channel names to a stream id, or null when none matches.
     * Default null so no-ops need not override it.
     */
    suspend fun resolveEventStream(channelNames: List<String>): Int? = null

    /**
     * Chip set for the Sports tab header.
     */
    suspend fun chips(day: String? = null): List<SportsChip>

    /** Best-effort reachability check. */
    fun isOnline(): Boolean
}
