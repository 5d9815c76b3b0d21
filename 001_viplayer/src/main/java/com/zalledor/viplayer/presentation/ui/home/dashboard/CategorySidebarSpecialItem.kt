/*
 * Draws one special-category row in the sidebar's lazy list. The row is picked by index from items
 * and is shown selected when its id equals selectedCategoryId.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

class CategorySidebarSpecialItem(
    private val items: List<BrowseSpecialCategory>,
    private val selectedCategoryId: Int?,
    private val selectedRowFocusRequester: FocusRequester?,
    private val onSelect: (Int, String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val specialCategory = items[index]
        // Only the selected row gets selectedRowFocusRequester, so focus can be sent to it; other
        // rows get null. A click passes both the id and the title to onSelect.
        CategorySidebarRow(
            title = specialCategory.title,
            selected = selectedCategoryId == specialCategory.id,
            focusRequester = if (selectedCategoryId == specialCategory.id) selectedRowFocusRequester else null,
            onSelect = { onSelect(specialCategory.id, specialCategory.title) }
        )
    }
}
