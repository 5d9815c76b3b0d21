/*
 * Copies every list the search flow emits into searchResults, replacing the previous results.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableState
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsCollector(
    private val searchResults: MutableState<List<ChannelScreenModel>>
) : FlowCollector<List<ChannelScreenModel>> {
    override suspend fun emit(value: List<ChannelScreenModel>) {
        // An empty emission leaves the state empty, and nothing is merged with earlier results.
        searchResults.value = value
    }
}
