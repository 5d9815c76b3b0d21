/*
 * Maps each incoming channel list to one Boolean telling whether any entry's stream id equals the
 * view model's current detail id.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

class ContainsDetailCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: DetailViewModel
) : FlowCollector<List<ChannelScreenModel?>> {
    override suspend fun emit(value: List<ChannelScreenModel?>) {
        // An empty list emits false; with stream ids 3, null and 9 and detail id 9, it emits true.
        collector.emit(value = value.any { it?.streamId == viewModel.detailId })
    }
}
