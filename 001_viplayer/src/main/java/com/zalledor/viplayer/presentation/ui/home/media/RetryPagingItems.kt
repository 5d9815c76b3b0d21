/*
 * Turns the paging list's retry method into a no-argument callback bound to that list.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.paging.compose.LazyPagingItems

internal fun <T : Any> retryPagingItems(items: LazyPagingItems<T>): () -> Unit = items::retry
