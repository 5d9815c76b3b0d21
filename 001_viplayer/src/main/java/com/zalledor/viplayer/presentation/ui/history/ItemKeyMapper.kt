/*
 * Adapts a key function taking index and item into an index-only key lookup.
 */
package com.zalledor.viplayer.presentation.ui.history

class ItemKeyMapper(
    private val key: (Int, HistoryItem) -> Any,
    private val items: List<HistoryItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
