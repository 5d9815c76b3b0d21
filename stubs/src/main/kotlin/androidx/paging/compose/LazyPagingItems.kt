/*
 * Replacement for the library androidx.paging:paging-compose, which no registry here serves for the
 * desktop. Written from the project's callers, with only the members they use:
 * collectAsLazyPagingItems, LazyPagingItems.itemCount, get (index operator) and retry. It is built on
 * paging-common's public PagingDataPresenter: the presenter holds the loaded pages and takes the
 * access hints, and every page event copies its snapshot into Compose state so readers recompose.
 */
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The items of a paged list as Compose state. Collects its [flow] once collection is started by
 * [collectAsLazyPagingItems]; reading an index tells paging which item was accessed, so the pages
 * around it load.
 */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {

    /**
     * Holds the pages on the main (UI) thread, where Compose reads them.
     */
    private val presenter = object : PagingDataPresenter<T>(mainContext = Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            itemSnapshotList = snapshot()
        }
    }

    /**
     * The loaded items and placeholders as last presented; a Compose state, so readers recompose
     * when pages arrive or drop.
     */
    private var itemSnapshotList: ItemSnapshotList<T> by mutableStateOf(presenter.snapshot())

    /**
     * How many items (placeholders included) the list holds now.
     */
    val itemCount: Int get() = itemSnapshotList.size

    /**
     * Returns the item at [index], or null while it is a placeholder, and reports the access to
     * paging so that the pages near [index] load.
     */
    operator fun get(index: Int): T? {
        presenter[index]
        return itemSnapshotList[index]
    }

    /**
     * Retries the loads that failed.
     */
    fun retry() {
        presenter.retry()
    }

    /**
     * Presents every PagingData the flow emits, dropping the previous one when a new one comes.
     */
    internal suspend fun collectPagingData() {
        flow.collectLatest { presenter.collectFrom(it) }
    }
}

/**
 * Collects this flow of paged data for as long as the caller stays in the composition, and returns
 * its items as [LazyPagingItems].
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val lazyPagingItems = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(lazyPagingItems) { lazyPagingItems.collectPagingData() }
    return lazyPagingItems
}
