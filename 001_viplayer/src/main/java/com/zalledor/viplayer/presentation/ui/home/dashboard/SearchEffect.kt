/*
 * Searches channels in the selected category for contentQuery after a 300 ms pause and streams the
 * results into searchResults; a null query or any non-null specialItems list clears the results
 * instead.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableState
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.delay

/**
 * Runs debounced search when content query is non-null and no special filter is active.
 * Clears results when query is null or special filter is set.
 */
internal class SearchEffect(
    private val contentQuery: String?,
    private val specialItems: List<ChannelScreenModel>?,
    private val channelInteractor: ChannelInteractor,
    private val contentType: Int,
    private val selectedCategoryId: Int?,
    private val searchResults: MutableState<List<ChannelScreenModel>>
) {
    suspend operator fun invoke() {
        val query = contentQuery
        val special = specialItems
        if (query != null && special == null) {
            // The pause gives a cancellation of this coroutine, caused by a newer query, time to
            // arrive before any search starts.
            delay(300)
            // collect suspends until the flow completes, and an empty but non-null query is still
            // searched.
            channelInteractor.searchChannelsInCategory(contentType, selectedCategoryId, query)
                .collect(SearchResultsCollector(searchResults))
        } else {
            searchResults.value = emptyList()
        }
    }
}
