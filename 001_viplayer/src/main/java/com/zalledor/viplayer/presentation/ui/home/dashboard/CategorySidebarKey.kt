/*
 * Adapts a key function that takes an index and a CategoryModel to the index-only form by looking
 * up the item itself.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.CategoryModel

// Resolves the lazy list key for the item at the given index.
class CategorySidebarKey(
    private val key: (index: Int, item: CategoryModel) -> Any,
    private val items: List<CategoryModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An out-of-range index throws here before key runs.
        return key(index, items[index])
    }
}
