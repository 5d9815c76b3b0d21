/*
 * Stands in for SportsRepository where there is no sports feed. Every feed read yields
 * SportsFeed.Empty or null, events and chips come back empty, and isOnline always reports false.
 * resolveEventStream is not overridden, so the interface default of null applies.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.SportsChip
import com.zalledor.viplayer.domain.model.SportsEventsPage
import com.zalledor.viplayer.domain.model.SportsFeed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** No-op — there is no Sports feed. */
object NoOpSportsRepository : SportsRepository {
    override fun featuredFlow(profileId: Int): Flow<SportsFeed> = flowOf(SportsFeed.Empty)
    override suspend fun refreshFeatured(profileId: Int, day: String?): SportsFeed = SportsFeed.Empty
    override fun cachedFeatured(profileId: Int): SportsFeed? = null
    override fun lastFeatured(): SportsFeed? = null
    /**
     * The requested day is echoed back, or empty when it is null, with an empty event list; the
     * remaining fields are 0, empty and false.
     */
    override suspend fun events(profileId: Int, day: String?, sport: String?): SportsEventsPage =
        SportsEventsPage(day.orEmpty(), emptyList(), 0, "", false)
    override suspend fun chips(day: String?): List<SportsChip> = emptyList()
    override fun isOnline(): Boolean = false
}
