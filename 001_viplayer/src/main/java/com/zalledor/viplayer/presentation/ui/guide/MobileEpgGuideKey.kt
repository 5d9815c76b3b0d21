/*
 * Adapts a key function that takes an index and a category into the index-only key lambda a lazy
 * list expects.
 */
package com.zalledor.viplayer.presentation.ui.guide

import com.zalledor.viplayer.presentation.model.CategoryModel

internal class MobileEpgGuideKey(
    private val key: (Int, CategoryModel) -> Any,
    private val items: List<CategoryModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
