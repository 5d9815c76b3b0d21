/*
 * Gives every index a null content type, and the items lookup throws for an index outside the
 * list.
 */
package com.zalledor.viplayer.presentation.ui.guide

import com.zalledor.viplayer.presentation.model.CategoryModel

internal class MobileEpgGuideContentType(
    private val items: List<CategoryModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
