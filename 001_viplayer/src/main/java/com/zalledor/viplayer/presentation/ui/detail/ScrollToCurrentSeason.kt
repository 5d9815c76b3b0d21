/*
 * Animates the episode list to the season that holds the current episode, or to item 0 when no
 * episode is current.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.foundation.lazy.LazyListState

import com.zalledor.viplayer.presentation.model.SeasonModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel

internal suspend fun scrollToCurrentSeason(
    currentState: SerieDetailModel,
    episodesBySeason: List<SeasonModel>,
    listState: LazyListState,
) {
    // Find which season contains the current episode
    val seasonListIndex = if (currentState.currentEpisode != null) {
        // The id is matched against every episode of every season, and the first season containing
        // it wins.
        val targetEpisodeId = currentState.currentEpisode!!.id
        // The season's position in episodesBySeason is used directly as the list item index; for
        // example, seasons [e1, e2] and [e3] with current e3 scroll to item 1.
        episodesBySeason.indexOfFirst { season ->
            season.episodes.any { it.id == targetEpisodeId }
        }.coerceAtLeast(0)
    } else {
        // No current episode: scroll to the first item
        0
    }
    
    listState.animateScrollToItem(index = seasonListIndex)
}
