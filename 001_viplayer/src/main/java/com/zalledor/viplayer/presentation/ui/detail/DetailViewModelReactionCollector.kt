/*
 * Maps each reactions list from an upstream flow to the matching ReactionValue or null, and passes
 * it to the downstream collector.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.domain.model.Reaction
import com.zalledor.viplayer.domain.model.ReactionValue

import kotlinx.coroutines.flow.FlowCollector

public class DetailViewModelReactionCollector(
    private val downstream: FlowCollector<ReactionValue?>,
    private val viewModel: DetailViewModel
) : FlowCollector<List<Reaction>> {
    // Emits the user's reaction to the movie shown in the detail screen, or null if there is none.
    public override suspend fun emit(value: List<Reaction>) {
        // find keeps only the first match, so duplicate movie reactions yield the earliest value;
        // an empty list yields null.
        downstream.emit(value.find { it.kind == "movie" && it.streamId == viewModel.detailId }?.value)
    }
}
