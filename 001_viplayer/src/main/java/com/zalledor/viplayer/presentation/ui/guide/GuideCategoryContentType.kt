/*
 * Returns null as the content type for every category, after reading the item at the given index.
 */
package com.zalledor.viplayer.presentation.ui.guide

import com.zalledor.viplayer.presentation.model.CategoryModel

private class GuideCategoryContentType(
    private val items: List<CategoryModel>,
) : (Int) -> Any? {
    // Categories have no distinct content type.
    override fun invoke(index: Int): Any? {
        // An index outside the list throws here instead of quietly returning null.
        items[index]
        return null
    }
}
