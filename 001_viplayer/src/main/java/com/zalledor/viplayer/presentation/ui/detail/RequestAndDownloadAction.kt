/*
 * This download callback is gated on premium status: premium users toggle the episode's download,
 * and everyone else gets the premium prompt flag set.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel

private class RequestAndDownloadAction(
    private val viewModel: SeriesDetailViewModel,
    private val episode: EpisodeModel,
    private val seriesDetail: SerieDetailModel,
    private val premiumStatus: State<PremiumStatus>,
    private val showPremiumPrompt: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // premiumStatus is read when the click happens, not when the action is built, so a later
        // status change is seen.
        if (premiumStatus.value.isPremium) {
            // The series name comes from the seriesDetail snapshot captured at construction.
            viewModel.toggleEpisodeDownload(episode, seriesDetail.name)
        } else {
            showPremiumPrompt.value = true
        }
    }
}
