/*
 * Sets the minimum trimmed query length before a search runs; shorter input clears the results.
 */
@file:JvmName("SearchViewModelKt")

package com.zalledor.viplayer.presentation.ui.search

const val MIN_SEARCH_QUERY_LENGTH = 3
