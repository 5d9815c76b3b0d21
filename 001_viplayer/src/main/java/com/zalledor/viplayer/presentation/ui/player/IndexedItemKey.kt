/*
 * Builds a lazy-list item key from an index and its element.
 */
package com.zalledor.viplayer.presentation.ui.player

class IndexedItemKey(private val key: (Int, Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
