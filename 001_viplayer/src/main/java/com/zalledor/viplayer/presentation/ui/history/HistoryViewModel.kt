/*
 * Turns stored watch-history rows into UI items and removes entries on request. Rows capped at
 * HISTORY_LIMIT are mapped through toItem and held in the items StateFlow, and isEmpty is derived
 * from that flow. Removal goes through the repository.
 */
package com.zalledor.viplayer.presentation.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.view.HistoryRow
import com.zalledor.viplayer.domain.repository.WatchHistoryRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private const val WATCH_HISTORY_KIND_MOVIE = "movie"

private const val WATCH_HISTORY_KIND_EPISODE = "episode"

/**
 * Both flows use SharingStarted.Eagerly, so collection starts when the view model is built and
 * lasts until viewModelScope is cancelled, whether or not a screen observes.
 */
class HistoryViewModel(
        private val localSource: LocalDataSource,
        private val watchHistoryRepository: WatchHistoryRepository,
) : ViewModel() {

    /**
     * All history rows, mapped to UI-ready items.
     */
    val items: StateFlow<List<HistoryItem>> =
            localSource.observeHistoryRows(HISTORY_LIMIT).map { rows -> rows.map { row -> row.toItem() } }
                    .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Starts true to match the empty initial list, so the empty state holds until rows arrive.
     */
    val isEmpty: StateFlow<Boolean> = items.map { it.isEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun remove(item: HistoryItem) {
        viewModelScope.launch {
            // The kind follows isSeries, which toItem set from type 3, so a series item is deleted
            // as an episode keyed by its streamId.
            watchHistoryRepository.deleteEntry(
                if (item.isSeries) WATCH_HISTORY_KIND_EPISODE else WATCH_HISTORY_KIND_MOVIE,
                item.streamId
            )
        }
    }

    // Blank text fields count as missing; type 3 marks a series episode.
    private fun HistoryRow.toItem() = HistoryItem(
        streamId = streamId,
        channelId = channelId,
        title = title?.takeIf { it.isNotBlank() } ?: "",
        poster = poster?.takeIf { it.isNotBlank() },
        positionMs = positionMs,
        updatedAtMillis = updatedAtMillis,
        completed = completed,
        isSeries = type == 3,
        episodeTitle = episodeTitle?.takeIf { it.isNotBlank() },
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
    )

    private companion object {
        // Most rows requested from observeHistoryRows.
        const val HISTORY_LIMIT = 200
    }
}
