/*
 * Does the same index-to-key lookup for special categories, passing the index and the entry at
 * that index.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

private class CategoryListKeyFactory2(
    private val key: (Int, BrowseSpecialCategory) -> Any,
    private val items: List<BrowseSpecialCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
