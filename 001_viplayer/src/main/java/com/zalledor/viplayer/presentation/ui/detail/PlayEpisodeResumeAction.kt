/*
 * This callback always passes true as startEpisode's last argument, whatever the episode's
 * progress or completion.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.ui.components.AdGate
import com.zalledor.viplayer.presentation.ui.components.LanCastUiState

internal class PlayEpisodeResumeAction(
    private val episode: EpisodeModel,
    private val viewModel: SeriesDetailViewModel,
    private val adGate: AdGate,
    private val isTvDevice: Boolean,
    private val state: State<SerieDetailModel>,
    private val castUiState: LanCastUiState,
) : () -> Unit {
    override fun invoke() {
        // Unlike PlayEpisodeAction, there is no progress check, so an episode with zero progress
        // is still started with true.
        startEpisode(viewModel, adGate, isTvDevice, state, castUiState, episode, true)
    }
}
