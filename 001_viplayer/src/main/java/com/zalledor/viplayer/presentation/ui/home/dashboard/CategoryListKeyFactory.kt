/*
 * Wraps an (index, category) key lambda as an index-only key function by looking the category up.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.CategoryModel

private class CategoryListKeyFactory(
    private val key: (Int, CategoryModel) -> Any,
    private val items: List<CategoryModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
