/*
 * Maps a row index to its content type; an out-of-range index throws first.
 */
package com.zalledor.viplayer.presentation.ui.history

// Every history row shares the same (null) content type.
class ItemContentTypeMapper(private val items: List<HistoryItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
