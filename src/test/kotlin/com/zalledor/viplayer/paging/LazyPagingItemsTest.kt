/*
 * Checks the paging bridge the screens use (stubs/: androidx.paging.compose): items reach the list
 * page by page, and reading an item near the end of what is loaded makes paging load the next page.
 */
package com.zalledor.viplayer.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.LazyPagingItems
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class LazyPagingItemsTest {

    /** Pages of the numbers 0 to 99. */
    private class NumberSource : PagingSource<Int, Int>() {
        override fun getRefreshKey(state: PagingState<Int, Int>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Int> {
            val start = params.key ?: 0
            val end = minOf(start + params.loadSize, 100)
            return LoadResult.Page((start until end).toList(), prevKey = null, nextKey = end.takeIf { it < 100 })
        }
    }

    private suspend fun awaitItemCount(items: LazyPagingItems<Int>, count: Int) {
        withTimeout(5_000) { while (items.itemCount < count) delay(10) }
    }

    @Test
    fun readingNearTheEndLoadsTheNextPage() = runBlocking(Dispatchers.Main) {
        val config = PagingConfig(pageSize = 10, prefetchDistance = 2, enablePlaceholders = false, initialLoadSize = 10)
        val items = LazyPagingItems(Pager(config) { NumberSource() }.flow)
        val collecting = launch { items.collectPagingData() }
        awaitItemCount(items, 10)
        assertEquals(3, items[3])
        assertEquals(10, items.itemCount)
        items[9]
        awaitItemCount(items, 20)
        assertEquals(15, items[15])
        collecting.cancel()
    }
}
