/*
 * Turns an upstream flow of possibly-null channel lists into a Boolean flow, each list answered by
 * a ContainsDetailCollector that checks it against the view model's detail id.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContainsDetailFlow(
    private val flow: Flow<List<ChannelScreenModel?>>,
    private val viewModel: DetailViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection runs the upstream anew.
        flow.collect(ContainsDetailCollector(collector, viewModel))
    }
}
