/*
 * Keeps one shared paging flow per string key, so later callers reuse the same flow and its cached
 * pages instead of restarting the source.
 */
package com.zalledor.viplayer.data.paging

import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

object PagingCache {
    /**
     * The supervisor job stops one failing cached flow from cancelling the scope the others share.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Each key must always be used with the same item type, because values are stored untyped and
     * cast back to T.
     */
    private val flows = mutableMapOf<String, Flow<PagingData<*>>>()

    // Returns the flow cached under the key, creating and caching it from the source on first use.
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> cached(key: String, source: () -> Flow<PagingData<T>>): Flow<PagingData<T>> =
        flows.getOrPut(key) { source().cachedIn(scope) } as Flow<PagingData<T>>
}
