/*
 * Turns typed text into channel search results held in one observable UI state. onQueryChange
 * writes each keystroke both to the state, so the field shows it at once, and to a private query
 * flow. A collector started in init debounces that flow, skips repeats, and then either runs the
 * interactor search or clears the results. Because collectLatest is used, a newer query cancels
 * the search still running for an older one.
 */
package com.zalledor.viplayer.presentation.ui.search

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.presentation.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class SearchViewModel(
    navigator: Navigator,
    private val channelInteractor: ChannelInteractor
) : BaseViewModel(navigator) {

    private val _state = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = _state.asStateFlow()

    /**
     * Feeds the debounced pipeline and is kept apart from state, so typing shows immediately while
     * searches lag behind.
     */
    private val _query = MutableStateFlow("")

    init {
        viewModelScope.launch {
            _query
                .debounce(300) // Debounce user input by 300ms
                .distinctUntilChanged() // Avoid re-fetching when query hasn't changed
                .collectLatest { searchQuery ->
                    val normalizedQuery = searchQuery.trim()
                    // Set searching state but keep existing results if we have them
                    _state.value = _state.value.copy(
                        query = searchQuery,
                        isSearching = normalizedQuery.length >= MIN_SEARCH_QUERY_LENGTH
                    )

                    // Trigger actual search logic
                    if (normalizedQuery.length >= MIN_SEARCH_QUERY_LENGTH) {
                        // Results keep arriving from this flow until a newer debounced query
                        // cancels it through the outer collectLatest.
                        channelInteractor.searchChannels(normalizedQuery).collectLatest { results ->
                            _state.value = _state.value.copy(
                                isSearching = false,
                                results = results
                            )
                        }
                    } else {
                        // Example: " ab " trims to "ab", whose length of 2 is under the minimum of
                        // 3, so no search runs and results empty.
                        _state.value = _state.value.copy(isSearching = false, results = emptyList())
                    }
                }
        }
    }

    fun onQueryChange(query: String) {
        // Update the query in the state immediately
        _state.value = _state.value.copy(query = query)

        // Push the latest keystroke into the stream
        _query.value = query
    }

    fun onClear() {
        _query.value = ""
        // Results clear when the empty query reaches the collector after the debounce, or are
        // already empty if the last debounced value was empty.
        _state.value = _state.value.copy(query = "")
    }
}
