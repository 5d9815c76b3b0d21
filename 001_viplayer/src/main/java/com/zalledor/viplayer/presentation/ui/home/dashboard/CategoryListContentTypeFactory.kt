/*
 * Returns a null content type for every category index, so all category rows share one default
 * type.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.CategoryModel

private class CategoryListContentTypeFactory(
    private val items: List<CategoryModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
