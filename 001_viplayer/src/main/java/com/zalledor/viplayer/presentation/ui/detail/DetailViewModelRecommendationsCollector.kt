/*
 * Trims each upstream channel list for the detail screen and passes the result to the downstream
 * collector.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel

import kotlinx.coroutines.flow.FlowCollector

public class DetailViewModelRecommendationsCollector(
    private val downstream: FlowCollector<List<ChannelScreenModel>>,
    private val detail: DetailModel
) : FlowCollector<List<ChannelScreenModel>> {
    // Emits up to 12 channels, leaving out the one currently shown.
    public override suspend fun emit(value: List<ChannelScreenModel>) {
        // Filtering runs before take, so 13 channels that include the shown one still keep all 12
        // others, in upstream order; detail is fixed when the collector is built.
        downstream.emit(value.filter { it.streamId != detail.streamId }.take(12))
    }
}
