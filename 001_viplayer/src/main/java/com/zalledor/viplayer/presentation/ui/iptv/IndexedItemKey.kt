/*
 * Turns a two-argument (index, item) key function into an index-only lookup over items.
 */
package com.zalledor.viplayer.presentation.ui.iptv

internal class IndexedItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
