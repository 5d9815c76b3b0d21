/*
 * Holds what the search screen shows: the typed query, whether a search is running, and the
 * channels found for the last debounced query.
 */
package com.zalledor.viplayer.presentation.ui.search

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * One snapshot of the search screen; [query] follows every keystroke, while [results] and
 * [isSearching] follow the debounced search.
 */
data class SearchUiState(
    val query: String = "",
    val isSearching: Boolean = false,
    val results: List<ChannelScreenModel> = emptyList(),
)
