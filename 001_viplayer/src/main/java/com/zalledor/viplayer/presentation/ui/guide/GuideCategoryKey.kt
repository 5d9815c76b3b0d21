/*
 * Derives each category item's key by calling the supplied key function with its index and its
 * category.
 */
package com.zalledor.viplayer.presentation.ui.guide

import com.zalledor.viplayer.presentation.model.CategoryModel

private class GuideCategoryKey(
    private val key: (Int, Any) -> Any,
    private val items: List<CategoryModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
