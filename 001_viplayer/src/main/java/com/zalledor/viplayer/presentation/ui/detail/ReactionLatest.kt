/*
 * Forwards the reaction state of one id into a caller's collector by re-emitting every value a
 * DetailViewModelReactionFlow produces from the repository's observation of that id, suspending
 * until it completes.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.domain.model.ReactionValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReactionLatest(private val viewModel: DetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ReactionValue?>, id: Int) {
        collector.emitAll(
            flow = DetailViewModelReactionFlow(
                upstream = viewModel.reactionRepository.observe(id),
                viewModel = viewModel
            )
        )
    }
}
