/*
 * Implements ChannelRepository over a memory cache, a DAO cache, a database and two injected
 * suspend loaders: one for channel lists keyed by a Long, one for a live channel's details.
 */
package com.zalledor.viplayer.data.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.shared.ioDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

/**
 * When no l1Cache is passed, every instance shares AppMemoryCache.global.
 */
internal class ChannelRepositoryImpl(
    private val l2CacheDao: L2CacheDao,
    private val database: AppDatabase,
    private val networkChannels: suspend (Long) -> Result<List<Channel>>,
    private val channelDetails: suspend (IptvContent.LiveChannel) -> Result<IptvContent.LiveChannel>,
    private val l1Cache: AppMemoryCache = AppMemoryCache.global
) : ChannelRepository {
    // Shared scope, mutex and map used to track in-flight channel detail requests.
    private companion object {
        /**
         * SupervisorJob keeps one failed detail request from cancelling this scope or its other
         * requests.
         */
        val detailRequestScope = CoroutineScope(SupervisorJob() + ioDispatcher)
        val inFlightDetailsMutex = Mutex()
        /**
         * Lives in the companion, so every repository instance shares these entries, keyed by a
         * pair of Ints.
         */
        val inFlightDetails = mutableMapOf<Pair<Int, Int>, Deferred<Unit>>()

    }

}
