/*
 * The cause is ignored, so the failure is neither rethrown nor passed downstream.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import kotlinx.coroutines.flow.FlowCollector

// Falls back to an empty list when the upstream flow fails.
internal suspend fun FlowCollector<List<SerieWithSeasons>>.continueWatchingCatch(cause: Throwable) {
    emit(emptyList())
}
