/*
 * Renders one row of an episode list. The item at the given index is cast to an EpisodeModel and
 * passed to EpisodeItem with its download state and up to three click handlers. The constructor
 * captures everything the row needs, so each call reads only the index. The start-over handler is
 * built only for unfinished episodes past the progress threshold. The download handler is built
 * only off TV, and it runs only after the permission launcher reports that permission was granted.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.ui.components.AdGate
import com.zalledor.viplayer.presentation.ui.components.LanCastUiState

class SeriesDetailItemContent(
    private val items: List<Any?>,
    private val isTv: Boolean,
    private val viewModel: SeriesDetailViewModel,
    private val premiumStatus: State<Boolean>,
    private val series: SerieDetailModel,
    private val uiState: State<SerieDetailModel>,
    private val adGate: AdGate,
    private val isTvDevice: Boolean,
    private val castUiState: LanCastUiState,
    private val showPremiumPrompt: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Any other type at this index throws a ClassCastException, so the list must hold an
        // EpisodeModel at every index this content is asked to render.
        val episode = items[index] as EpisodeModel
        // Downloads are not offered on TV.
        val requestAndDownload = if (!isTv) {
            rememberDownloadPermissionLauncher(
                onGranted = {
                    if (premiumStatus.value) {
                        // Downloading requires both the granted permission and premium status;
                        // without premium the shared showPremiumPrompt flag is set instead.
                        viewModel.toggleEpisodeDownload(episode, series.name)
                    } else {
                        showPremiumPrompt.value = true
                    }
                }
            )
        } else null

        val episodeDownloadState = viewModel.getEpisodeDownloadState(episode.id)

        val onResume =
            PlayEpisodeResumeAction(
                episode = episode,
                viewModel = viewModel,
                adGate = adGate,
                isTvDevice = isTvDevice,
                state = uiState,
                castUiState = castUiState
            )

        // The comparison is strict: an unfinished episode at 1500 ms gets a handler, but one at
        // exactly 1000 ms gets null.
        val onStartOver =
            if (episode.progress > RESUME_POSITION_THRESHOLD_MS && !episode.isCompleted) {
                PlayEpisodeFromStartAction(
                    episode = episode,
                    viewModel = viewModel,
                    adGate = adGate,
                    isTvDevice = isTvDevice,
                    state = uiState,
                    castUiState = castUiState
                )
            } else null

        EpisodeItem(
            episode = episode,
            downloadState = episodeDownloadState,
            onClick = onResume,
            onStartOver = onStartOver,
            onDownloadClick = requestAndDownload
        )
    }
}
