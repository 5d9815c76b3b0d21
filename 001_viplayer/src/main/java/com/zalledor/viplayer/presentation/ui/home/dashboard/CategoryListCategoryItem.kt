/*
 * Renders the regular category at an index as a list row that shows its content count, highlights
 * it when its id equals the selected id, and passes its id and title to the selection callback on
 * click.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zalledor.viplayer.presentation.model.CategoryModel

private class CategoryListCategoryItem(
    private val items: List<CategoryModel>,
    private val selectedCategoryId: Int?,
    private val onSelect: (Int, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // With no selection, no row is highlighted.
        val selected = selectedCategoryId != null && category.id == selectedCategoryId
        CategoryListRow(
            title = category.title,
            selected = selected,
            contentCount = category.contentCount,
            onClick = { onSelect(category.id, category.title) },
        )
    }
}
