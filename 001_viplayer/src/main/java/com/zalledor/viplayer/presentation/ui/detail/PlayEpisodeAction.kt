/*
 * This callback plays an episode and lets the episode's own progress decide whether startEpisode
 * gets true (resume) or false (from start) as its last argument.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.ui.components.AdGate
import com.zalledor.viplayer.presentation.ui.components.LanCastUiState

internal class PlayEpisodeAction(
    private val episode: EpisodeModel,
    private val viewModel: SeriesDetailViewModel,
    private val adGate: AdGate,
    private val isTvDevice: Boolean,
    private val state: State<SerieDetailModel>,
    private val castUiState: LanCastUiState,
) : () -> Unit {
    override fun invoke() {
        // The callback resumes only when progress is over 1000 and the episode is not completed;
        // for example, progress 5000 unfinished passes true, while progress 1000 or a completed
        // episode passes false.
        if (episode.progress > 1000L && !episode.isCompleted) {
            startEpisode(viewModel, adGate, isTvDevice, state, castUiState, episode, true)
        } else {
            startEpisode(viewModel, adGate, isTvDevice, state, castUiState, episode, false)
        }
    }
}
