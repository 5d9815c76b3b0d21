/*
 * Draws one ordinary category row in the sidebar's lazy list. The CategoryModel is taken from
 * items by index and is marked selected when its id matches selectedCategoryId, which may be null.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.zalledor.viplayer.presentation.model.CategoryModel

class CategorySidebarCategoryItem(
    private val items: List<CategoryModel>,
    private val selectedCategoryId: Int?,
    private val selectedRowFocusRequester: FocusRequester?,
    private val onSelect: (Int, String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val category = items[index]
        // The focus requester goes only to the selected row, so focus can return to the current
        // category; all other rows get null. The click callback captures the category's id and
        // title for onSelect.
        CategorySidebarRow(
            title = category.title,
            selected = category.id == selectedCategoryId,
            focusRequester = if (category.id == selectedCategoryId) selectedRowFocusRequester else null,
            onSelect = { onSelect(category.id, category.title) }
        )
    }
}
