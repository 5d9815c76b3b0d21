/*
 * Returns a null content type for every special-category index, giving all rows one shared type.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

private class CategoryListContentTypeFactory2(
    private val items: List<BrowseSpecialCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
