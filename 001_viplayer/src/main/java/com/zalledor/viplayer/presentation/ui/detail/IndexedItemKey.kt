package com.zalledor.viplayer.presentation.ui.detail

/**
 * This adapts a key function that takes an index and an item into one that takes only an index.
 */
internal class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The index must lie within items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
