/*
 * Wraps a LazyPagingItems so that invoking it as a no-argument function calls retry().
 */
package com.zalledor.viplayer.presentation.ui.home.livetv

import androidx.paging.compose.LazyPagingItems

private class ChannelPagingListRetry(
    private val pagingItems: LazyPagingItems<*>
) : () -> Unit {
    override fun invoke() = pagingItems.retry()
}
