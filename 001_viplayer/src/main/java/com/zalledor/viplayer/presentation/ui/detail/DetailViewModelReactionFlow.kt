/*
 * Wraps the reactions flow as a Flow<ReactionValue?>; each collect starts a new upstream
 * collection through DetailViewModelReactionCollector.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.domain.model.Reaction
import com.zalledor.viplayer.domain.model.ReactionValue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DetailViewModelReactionFlow(
    private val upstream: Flow<List<Reaction>>,
    private val viewModel: DetailViewModel
) : Flow<ReactionValue?> {
    public override suspend fun collect(collector: FlowCollector<ReactionValue?>) {
        // Emits once per upstream list, even when the value repeats.
        upstream.collect(DetailViewModelReactionCollector(collector, viewModel))
    }
}
