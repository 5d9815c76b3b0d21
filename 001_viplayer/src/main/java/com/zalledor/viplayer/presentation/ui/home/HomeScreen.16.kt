/*
 * Builds the home screen's featured list as a full-size lazy column, passing both callbacks and
 * the trailer autoplay flag through to each row unchanged; a separate list extension emits one
 * card per entry and then a footer.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Full-size column listing the featured entries.
@Composable
private fun FeaturedColumn(
    callback: (PlaybackPreparationState) -> Unit,
    requestDetail: (PlaybackContent) -> Unit,
    featured: List<PlaybackContent>,
    autoPlayFeaturedTrailers: Boolean
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        featuredListContent(featured, callback, requestDetail, autoPlayFeaturedTrailers)
    }
}

// One row per featured entry, followed by a closing footer item.
private fun LazyListScope.featuredListWithFooter(
    featured: List<PlaybackContent>,
    callback: (PlaybackPreparationState) -> Unit,
    requestDetail: (PlaybackContent) -> Unit,
    autoPlayFeaturedTrailers: Boolean
) {
    // Rows are composed lazily as they scroll into view.
    items(featured) { item ->
        FeaturedCard(item, callback, requestDetail, autoPlayFeaturedTrailers)
    }
    // Added after all rows, so the footer comes last and still appears when featured is empty.
    item {
        FeaturedListFooter()
    }
}
