/*
 * A cold Flow that passes each upstream detail, including null, through the view model's
 * resolvePlayableDetail and emits the results in the same order. Each collect starts a fresh
 * upstream collection.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.presentation.model.DetailModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayableDetailFlowB(
    private val upstream: Flow<DetailModel?>,
    private val viewModel: PlayerViewModel
) : Flow<DetailModel?> {
    override suspend fun collect(collector: FlowCollector<DetailModel?>) {
        upstream.collect { detail ->
            collector.emit(viewModel.resolvePlayableDetail(detail))
        }
    }
}
