/*
 * Maps every in-range index to a null content type; other indices throw.
 */
package com.zalledor.viplayer.presentation.ui.iptv

internal class IndexedItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
