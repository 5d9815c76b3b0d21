/*
 * Content-type provider, looked up by index, for the category list.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.CategoryModel

// All items share the default (null) content type.
class CategorySidebarContentType(
    private val items: List<CategoryModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read only checks that the index is in range and throws on a bad one; the item
        // itself is discarded.
        items[index]
        return null
    }
}
