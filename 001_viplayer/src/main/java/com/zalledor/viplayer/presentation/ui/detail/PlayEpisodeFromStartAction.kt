/*
 * This callback always passes false as startEpisode's last argument, ignoring any saved progress
 * or completion flag.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.ui.components.AdGate
import com.zalledor.viplayer.presentation.ui.components.LanCastUiState

internal class PlayEpisodeFromStartAction(
    private val episode: EpisodeModel,
    private val viewModel: SeriesDetailViewModel,
    private val adGate: AdGate,
    private val isTvDevice: Boolean,
    private val state: State<SerieDetailModel>,
    private val castUiState: LanCastUiState,
) : () -> Unit {
    override fun invoke() {
        // Unlike PlayEpisodeAction, a partly watched episode still goes through with false here.
        startEpisode(viewModel, adGate, isTvDevice, state, castUiState, episode, false)
    }
}
