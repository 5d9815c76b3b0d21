/*
 * Renders the special category at an index as a list row, marks it selected when its id matches
 * the selected id, and sends its id and title to onSelect on click.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class CategoryListSpecialItem(
    private val items: List<BrowseSpecialCategory>,
    private val selectedCategoryId: Int?,
    private val onSelect: (Int, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        // A null selection highlights no row.
        val selected = selectedCategoryId != null && selectedCategoryId == entry.id
        CategoryListRow(
            title = entry.title,
            selected = selected,
            onClick = { onSelect(entry.id, entry.title) }
        )
    }
}
