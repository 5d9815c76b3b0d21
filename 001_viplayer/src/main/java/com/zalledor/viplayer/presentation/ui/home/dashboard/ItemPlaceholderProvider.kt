/*
 * Answers every index with null, but only after checking the index against the list.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

// Content type lookup: no item has a content type.
internal class ItemPlaceholderProvider(
    private val items: List<Any>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // The read is discarded; it makes an out-of-range index throw instead of returning null.
        items[index]
        return null
    }
}
