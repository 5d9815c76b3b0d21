/*
 * Wraps an upstream flow of channel lists so that each list it emits passes through a
 * DetailViewModelRecommendationsCollector built with the given detail.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendationsFlow(
    private val flow: Flow<List<ChannelScreenModel>>,
    private val detail: DetailModel
) : Flow<List<ChannelScreenModel>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
        // Every collect call starts a fresh upstream collection, so separate collectors share no
        // state.
        flow.collect(DetailViewModelRecommendationsCollector(collector, detail))
    }
}
